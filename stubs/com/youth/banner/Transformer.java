// Stand-in for the banner library's page transformers (not on Maven Central): only values that
// Banner.setBannerAnimation takes.
package com.youth.banner;

public class Transformer {

    public static final Transformer DepthPage = new Transformer();
}
