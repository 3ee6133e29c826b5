/*
 * Holds three strings, pName, pID and pToken; the empty constructor leaves them null for the
 * setters to fill, and the other constructor sets all three at once.
 */
package norbelia.sticker.stickerview.othermodels;

public class PurchasedCheckLF {
    private String pName, pID,pToken;

    public PurchasedCheckLF(){

    }

    public String getpID() {
        return pID;
    }

    public String getpName() {
        return pName;
    }

    public String getpToken() {
        return pToken;
    }

    public void setpID(String pID) {
        this.pID = pID;
    }

    public void setpName(String pName) {
        this.pName = pName;
    }

    public void setpToken(String pToken) {
        this.pToken = pToken;
    }

    /**
     * Arguments go in name, ID, token order; all are Strings, so swapped arguments still compile.
     */
    public PurchasedCheckLF(String pName, String pID, String pToken) {
        this.pName = pName;
        this.pID = pID;
        this.pToken = pToken;
    }



}
