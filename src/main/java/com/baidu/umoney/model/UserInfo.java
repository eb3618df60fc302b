/*
 * Turns the server's user JSON into a plain object that screens read through public fields and a
 * few getters. The constructor copies the top-level scalars first, then hands the products,
 * verifications and cashcards arrays to three private parsers in that order. Products are split
 * between the products list and dlqProduct. Verification entries are routed by their type code
 * into display strings and state fields. Cash cards become BankCard objects. Each parser catches
 * its own JSONException, so a failure stops only that parser's loop and keeps whatever it had
 * already stored.
 */
package com.baidu.umoney.model;

import android.text.TextUtils;

import com.baidu.umoney.util.ViewUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Built once from the server's user JSON, and no field is re-parsed afterwards. Verification
 * entries fill idCard, schoolInfo, bankCardVerifyContent, emailVerifyContent, companyInfo and
 * contactInfo by their type code.
 */
public final class UserInfo implements Serializable {

    public int status;
    public String statusDes;
    public String prcId;
    public String mobile;
    public String name;
    public boolean hasPassword;
    public boolean needUpdateContact;
    public boolean couldEncash;
    public String creditCard;
    /**
     * Stays null, not empty, when cashcards is absent, is not an array or has no entries, so
     * callers of getCashCards must check for null. Holds BankCard objects.
     */
    public ArrayList cashCards;
    public int unpaidBills;

    /**
     * The bill whose productId is DLQ001, kept out of products; when several such entries arrive
     * the last one wins, and it stays null when none arrives.
     */
    public BillItem dlqProduct;
    /**
     * Content of the verification of type 1; this is separate from prcId, which is what
     * getIdCardNumber returns.
     */
    public String idCard;
    /**
     * Stays -1 when no verification of type "30" arrives, so -1 means no email entry.
     */
    public int emailVerifyState = -1;
    public String emailVerifyContent;
    /**
     * Every product except DLQ001, in the order the server sent them.
     */
    public ArrayList<BillItem> products = new ArrayList();
    
    public String bankCardVerifyContent;
    /**
     * Status of the last verification of type 8 or 29, or -1 when neither arrives.
     */
    public int bankCardVerifyState = -1;
    
    /**学信信息*/
    public String schoolInfo;
    /**
     * Raw content of the type 41 entry, assigned even when empty, while schoolInfo is only built
     * from non-empty content.
     */
    public String schoolJson;
    
    /**公司信息*/
    public String companyInfo;
    
    /**联系人信息*/
    public String contactInfo;
    
    public UserInfo(JSONObject json) {
        try {
            this.status = ViewUtils.getIntOrMinusOne(json, "ustatus");
            this.statusDes = ViewUtils.getStringOrEmpty(json, "ustatusdes");
            this.name = ViewUtils.getStringOrEmpty(json, "name");
            this.prcId = ViewUtils.getStringOrEmpty(json, "prcid");
            this.mobile = ViewUtils.getStringOrEmpty(json, "mobile");
            this.creditCard = ViewUtils.getStringOrEmpty(json, "creditcard");
            this.hasPassword = ViewUtils.getBooleanOrFalse(json, "haspassword");
            this.couldEncash = ViewUtils.getBooleanOrFalse(json, "couldencash");
            this.needUpdateContact = ViewUtils.getBooleanOrFalse(json, "needupdatecontact");
            this.unpaidBills = ViewUtils.getIntOrMinusOne(json, "unpaidbills");
            this.parseProducts(ViewUtils.getJsonArrayOrEmpty(json, "products"));
            this.parseVerifications(ViewUtils.getJsonArrayOrEmpty(json, "verifications"));
            // getJSONArray throws JSONException when cashcards is missing or is not an array; the
            // catch below prints it and cashCards stays null, while the fields set above keep
            // their values.
            this.parseCashCards(json.getJSONArray("cashcards"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    private void parseCashCards(JSONArray ja) {
        try {
            // An empty array returns before the list is created, so no cards and no array both
            // leave cashCards null.
            if(ja == null || ja.length() <=0 ) {
                return ;
            }
            cashCards = new ArrayList();
            for (int i=0;i<ja.length();i++) {
                // getJSONObject throws for a non-object entry; the catch then ends the loop,
                // keeping the cards added so far.
                JSONObject json = ja.getJSONObject(i);
                BankCard card = new BankCard();
                card.cardNumber = ViewUtils.getStringOrEmpty(json, "cashcard");
                cashCards.add(card);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    private void parseProducts(JSONArray ja) {
        try {
            // A non-object entry makes getJSONObject throw and ends the loop, with the earlier
            // bills kept.
            for (int i = 0; i < ja.length(); i++) {
                BillItem bill = new BillItem(ja.getJSONObject(i));
                // Example: entries with productId P1, DLQ001, P2 leave products as [P1, P2] and
                // dlqProduct as the DLQ001 bill.
                if ("DLQ001".equals(bill.productId)) {
                    this.dlqProduct = bill;
                } else {
                    this.products.add(bill);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    private void parseVerifications(JSONArray ja) {
        try {
            // Later entries overwrite earlier ones of the same type, and entries whose type
            // matches no branch below are read but dropped. A JSONException from any entry,
            // including nested content that is not valid JSON for types 41, 43 and 44, ends the
            // loop, so later entries are not applied.
            for(int i=0;i < ja.length();i++) {
                VerifyItem item = new VerifyItem();
                item.content = ViewUtils.getStringOrEmpty(ja.getJSONObject(i), "content");
                item.type = ViewUtils.getStringOrEmpty(ja.getJSONObject(i), "type");
                item.verifyDate = ViewUtils.getStringOrEmpty(ja.getJSONObject(i), "verifydate");
                item.status = ViewUtils.getIntOrMinusOne(ja.getJSONObject(i), "status");
                if("1".equals(item.type)) {
                    this.idCard = item.content;
                }else if("41".equals(item.type)) {
                    schoolJson = item.content;
                    if(!TextUtils.isEmpty(schoolJson)) {
                        // The content is itself a JSON string. Example: university U, degree D and
                        // enrollyear Y give schoolInfo U/D/Y.
                        JSONObject json = new JSONObject(schoolJson);
                        String university = ViewUtils.getStringOrEmpty(json, "university");
                        String degree = ViewUtils.getStringOrEmpty(json, "degree");
                        String enrollyear = ViewUtils.getStringOrEmpty(json, "enrollyear");
                        schoolInfo = university + "/" + degree + "/" +enrollyear;
                    }
                }else if("8".equals(item.type) || "29".equals(item.type)) {
                    this.bankCardVerifyState = item.status;
                    bankCardVerifyContent = item.content;
                }else if("30".equals(item.type)) {
                    this.emailVerifyContent = item.content;
                    this.emailVerifyState = item.status;
                }else if("43".equals(item.type)) {
                    
                    if(!TextUtils.isEmpty(item.content)) {
                        JSONObject data = new JSONObject(item.content);
                        String company = ViewUtils.getStringOrEmpty(data, "company");
                        String corpadd = ViewUtils.getStringOrEmpty(data, "corpadd");
                        // Example: company C and corpadd A give companyInfo C/A.
                        companyInfo = company+"/"+corpadd;
                    }
                }else if("44".equals(item.type)) {
                    if(!TextUtils.isEmpty(item.content)) {
                        JSONObject contactdata = new JSONObject(item.content);
                        String name = ViewUtils.getStringOrEmpty(contactdata, "name");
                        String contactMobile = ViewUtils.getStringOrEmpty(contactdata, "mobile");
                        // The mask call receives start 3 and end length minus 4, so an
                        // 11-character number passes 3 and 7, and an empty mobile passes -4 as the
                        // end.
                        String mobile = ViewUtils.mask(contactMobile, 3, contactMobile.length() - 4);
                        contactInfo = name + "/" +mobile;
                    }
                }
                
            }
        }catch(JSONException e) {
            e.printStackTrace();
        }
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean getNeedUpdateContact() {
        return this.needUpdateContact;
    }

    public int getStatus() {
        return this.status;
    }

    public String getName() {
        return this.name;
    }

    public String getMobile() {
        return this.mobile;
    }

    /**
     * Returns prcId from the top-level JSON, not the idCard field that type 1 verifications fill.
     */
    public String getIdCardNumber() {
        return this.prcId;
    }

    /**
     * Boxes the primitive field, so the result is never null.
     */
    public Boolean getHasPassword() {
        return this.hasPassword;
    }

    /**
     * Can only turn the flag on; nothing here sets it back to false.
     */
    public void setHasPassword() {
        this.hasPassword = true;
    }
    
    /**
     * Returns the field itself, which is null when no cash cards were parsed.
     */
    public List getCashCards() {
        return cashCards;
    }

    public String getStatusDes() {
        return this.statusDes;
    }

}
