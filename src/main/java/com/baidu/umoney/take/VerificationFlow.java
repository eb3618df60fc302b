/*
 * Holds one shared verification flow: a stack of step activity classes plus five raw JSON strings.
 * parseVerifications rebuilds the stack from the server's code list, getStepCount sizes the flow
 * and popStepClass gives the next screen, as ButtonRequestCallback does for status 3. toJsonArray
 * turns the stored strings back into one array. getInstance returns the same object after its
 * first call, so state from one flow remains until the next non-empty parse or setter call.
 */
package com.baidu.umoney.take;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 认证流程
 */
public final class VerificationFlow implements Serializable {
    /**
     * Created lazily by getInstance. The method is synchronized, so concurrent first calls cannot
     * create two instances.
     */
    private static VerificationFlow instance;

    static {
        instance = null;
    }

    /**
     * Raw list of Class objects used as a stack: the last element is the next screen.
     */
    private ArrayList stepClasses = new ArrayList();
    private String firstVerification = null;
    private String secondVerification = null;
    private String thirdVerification = null;
    private String fourthVerification = null;
    private String fifthVerification = null;

    public static synchronized VerificationFlow getInstance() {
        if(VerificationFlow.instance == null) {
            VerificationFlow.instance = new VerificationFlow();
        }

        return VerificationFlow.instance;
    }

    public final void addStepClass(Class clazz) {
        this.stepClasses.add(clazz);
    }

    public final void setFirstVerification(String firstVerification) {
        this.firstVerification = firstVerification;
    }

    public final void setStepClasses(ArrayList stepClasses) {
        // Replaces the list reference, so later pops modify the caller's list.
        this.stepClasses = stepClasses;
    }

    public final void parseVerifications(JSONArray verifications) {
        // A null or empty array changes nothing and leaves the previous steps and strings in
        // place.
        if(verifications == null || verifications.length() == 0) {
            return ;
        }

        // Otherwise the old steps and all five strings are cleared first, so nothing from an
        // earlier flow carries over.
        this.stepClasses.clear();

        this.firstVerification = null;

        this.secondVerification = null;

        this.thirdVerification = null;

        this.fourthVerification = null;

        this.fifthVerification = null;

        for(int i = 0; i < verifications.length(); ++i) {

            try {
                // Known codes map to activities in array order, and unknown codes are skipped. A
                // repeated code adds its class again, and an unreadable entry is logged without
                // stopping the loop. Codes 42 then 13 give [AuthCameraActivity,
                // AuthMobileCodeActivity].
                if("42".equals(verifications.getString(i))) {
                    this.stepClasses.add(AuthCameraActivity.class);
                }

                if("43".equals(verifications.getString(i))) {
                    this.stepClasses.add(AuthCompanyActivity.class);
                }

                if("41".equals(verifications.getString(i))) {
                    this.stepClasses.add(AuthEducationActivity.class);
                }

                if("13".equals(verifications.getString(i))) {
                    this.stepClasses.add(AuthMobileCodeActivity.class);
                }
            } catch(JSONException e) {
                e.printStackTrace();
            }
        }

    }

    public final int getStepCount() {
        return this.stepClasses.size();
    }

    public final void setSecondVerification(String secondVerification) {
        this.secondVerification = secondVerification;
    }

    public final Class popStepClass() {
        Class clazz = null;
        if(this.stepClasses.size() == 0) {
            clazz = null;
        } else {

            // Steps are taken from the end, so they come out in reverse array order: for codes 42
            // then 13, the first pop yields AuthMobileCodeActivity.
            clazz = (Class) this.stepClasses.get(this.stepClasses.size() - 1);
            this.stepClasses.remove(this.stepClasses.size() - 1);
        }

        return clazz;
    }

    public final void setThirdVerification(String thirdVerification) {
        this.thirdVerification = thirdVerification;
    }

    public final String getFirstVerification() {
        return this.firstVerification;
    }

    public final void setFourthVerification(String fourthVerification) {
        this.fourthVerification = fourthVerification;
    }

    public final String getSecondVerification() {
        return this.secondVerification;
    }

    public final void setFifthVerification(String fifthVerification) {
        this.fifthVerification = fifthVerification;
    }

    public final String getThirdVerification() {
        return this.thirdVerification;
    }

    /**
     * Output order is second, third, first, fourth, fifth; null fields are skipped.
     */
    public final JSONArray toJsonArray() {
        // Each stored string must parse as a JSON object. The first one that fails ends the puts,
        // keeping entries added before it and dropping the rest.
        JSONArray array = new JSONArray();

        try {
            if(this.secondVerification != null) {
                array.put(new JSONObject(this.secondVerification));
            }

            if(this.thirdVerification != null) {
                array.put(new JSONObject(this.thirdVerification));
            }

            if(this.firstVerification != null) {
                array.put(new JSONObject(this.firstVerification));
            }

            if(this.fourthVerification != null) {
                array.put(new JSONObject(this.fourthVerification));
            }

            if(this.fifthVerification != null) {
                array.put(new JSONObject(this.fifthVerification));
            }
        } catch(JSONException e) {
            e.printStackTrace();
        }

        return array;
    }

    public final String getFourthVerification() {
        return this.fourthVerification;
    }

    public final String getFifthVerification() {
        return this.fifthVerification;
    }

    public final ArrayList getStepClasses() {
        // Returns the live list, so callers that change it also change the flow.
        return this.stepClasses;
    }

}
