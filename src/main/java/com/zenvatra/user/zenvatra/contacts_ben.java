/*
 * Every field can be reached two ways: directly from within this package, or through a getter of
 * matching name.
 */
package com.zenvatra.user.zenvatra;

/** One beneficiary of a customer, as beneficiary fills it and recyclerAdapter_ben hands it on. */
public class contacts_ben {
    /**
     * All values are strings. isverify and isactive are kept as received and not turned into
     * booleans here.
     */
    String benid,name,mob,bank,bcode,isverify,isactive,bankacc,ifsc,otp,username,cus_no,cus_name;

    public String getBenid() { return benid; }
    public String getName() { return name; }
    public String getMob() { return mob; }
    public String getBank() { return bank; }
    public String getBcode() { return bcode; }
    public String getIsverify() { return isverify; }
    public String getIsactive() { return isactive; }
    public String getBankacc() { return bankacc; }
    public String getIfsc() { return ifsc; }
    public String getOtp() { return otp; }
    public String getUsername() { return username; }
    public String getCus_no() { return cus_no; }
    public String getCus_name() { return cus_name; }
}
