package com.kaer.sdk;

/**
 * Stand-in for the Kaer reader SDK's card record. retCode 1 means a card was read (its fields are
 * filled); any other value is a code described by utils.CardCode. To put a card on the stand-in
 * reader, fill one in and pass it to bt.BtReadClient.placeCard.
 */
public class IDCardItem {
    public int retCode;
    public String partyName;
    public String gender;
    public String nation;
    public String nationCode;
    public String bornDay;
    public String certAddress;
    public String certNumber;
    public String certOrg;
    public String effDate;
    public String expDate;
    /** Card type: "I" foreigner's permit, "J" HK/Macao/Taiwan residence permit, else resident ID. */
    public String idCardType;
    public String englishName;
    public String passNumber;
    public String numberOfIssues;
    public String timestamp;
    public String procId;
    public String contentSign;
    public String photoSign;
    public String uuid;
    public byte[] fingerprint;

    public IDCardItem(int retCode) {
        this.retCode = retCode;
    }
}
