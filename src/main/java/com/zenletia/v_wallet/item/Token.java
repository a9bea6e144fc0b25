/*
 * Parcelable wallet token with public fields. The parcel constructor and writeToParcel move six
 * fields in one fixed order, and a copy constructor duplicates all six.
 */
package com.zenletia.v_wallet.item;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A token of a wallet. A token without a contract address is the chain's native coin.
 */
public class Token implements Parcelable {
    public String symbol;
    public String contractAddress;
    public String chainName;
    public String avatar;
    /**
     * A boxed Double, so the balance can be null.
     */
    public Double balance;
    public boolean selected;

    public static final Creator<Token> CREATOR = new Creator<Token>() {
        public Token createFromParcel(Parcel in) {
            return new Token(in);
        }

        public Token[] newArray(int size) {
            return new Token[size];
        }
    };

    public Token() {
    }

    /**
     * Copies field by field. Strings and the Double are immutable, so the copy shares no
     * changeable state.
     */
    public Token(Token token) {
        this.symbol = token.symbol;
        this.contractAddress = token.contractAddress;
        this.chainName = token.chainName;
        this.avatar = token.avatar;
        this.balance = token.balance;
        this.selected = token.selected;
    }

    protected Token(Parcel in) {
        this.symbol = in.readString();
        this.contractAddress = in.readString();
        this.chainName = in.readString();
        this.avatar = in.readString();
        // readValue and writeValue carry a null balance through the parcel, which readDouble could
        // not do.
        this.balance = (Double) in.readValue(Double.class.getClassLoader());
        // The boolean travels as a byte: 1 for true and 0 for false.
        this.selected = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.symbol);
        dest.writeString(this.contractAddress);
        dest.writeString(this.chainName);
        dest.writeString(this.avatar);
        dest.writeValue(this.balance);
        dest.writeByte((byte) (this.selected ? 1 : 0));
    }
}
