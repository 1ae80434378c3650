package cn.com.keshengxuanyi.mobilereader;

/**
 * Stand-in for the NFC ID-card reader SDK's person record (see NFCReaderHelper).
 */
public class UserInfo {
    public String name;
    public String id;
    public String address;
    public String sex;
    public String nation;
}
