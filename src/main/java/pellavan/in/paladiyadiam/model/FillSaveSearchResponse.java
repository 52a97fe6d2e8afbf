/*
 * Holds a Gson-parsed list of saved searches: a "Success" string and a "Result" array, where each
 * entry describes one saved search by id, name and login name plus its filter criteria. The
 * criteria arrive as plain strings. Most attributes come as a list key paired with a matching
 * _NAME key, carat and price limits come as from/to values, and fancy-colour, stone-id and
 * certificate settings sit alongside creation and update times. Accessors return exactly what the
 * JSON held, or null where a key was absent. Getter names drop the underscores of the JSON keys,
 * so SEARCH_ID is read through getSEARCHID.
 */
package pellavan.in.paladiyadiam.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class FillSaveSearchResponse implements Serializable{

    /**
     * Checked by Java serialization on read; changing it breaks reading objects written with the
     * old value.
     */
    private static final long serialVersionUID = 1974554927628225981L;

    /**
     * Kept as a string, so any test of success compares text.
     */
    @SerializedName("Success")
    @Expose
    private String success;
    /**
     * Null until set, or until JSON with a "Result" key is parsed; code that iterates it has to
     * handle null.
     */
    @SerializedName("Result")
    @Expose
    private ArrayList<Result> result = null;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public ArrayList<Result> getResult() {
        return result;
    }

    public void setResult(ArrayList<Result> result) {
        this.result = result;
    }

    /**
     * One saved search; as a non-static inner class it holds a reference to its enclosing
     * response, which Java serialization writes along with it.
     */
    public class Result implements Serializable {

        private static final long serialVersionUID = -8945083544546413182L;
        /**
         * Identifier of the saved search as text; nothing here checks that it is numeric or
         * non-empty.
         */
        @SerializedName("SEARCH_ID")
        @Expose
        private String sEARCHID;
        @SerializedName("SEARCH_NAME")
        @Expose
        private String sEARCHNAME;
        /**
         * Maps the "LOGINNAME" key, whereas in FillActiveuser the same Java name stores "UserId".
         */
        @SerializedName("LOGINNAME")
        @Expose
        private String lOGINNAME;
        /**
         * The shape list has no companion _NAME field, unlike carat, clarity, colour and the other
         * list criteria.
         */
        @SerializedName("SHP_LIST")
        @Expose
        private String sHPLIST;
        /**
         * The list key and its _NAME key are separate fields; setting one leaves the other
         * unchanged, and nothing keeps them in step.
         */
        @SerializedName("CARAT_LIST")
        @Expose
        private String cARATLIST;
        @SerializedName("CARATLIST_NAME")
        @Expose
        private String cARATLISTNAME;
        /**
         * The from and to carat values are strings with no ordering check; comparing them needs
         * numeric parsing first, since as text "10" sorts before "2".
         */
        @SerializedName("FCARAT")
        @Expose
        private String fCARAT;
        /**
         * Upper carat bound; nothing here requires FCARAT to be set when TCARAT is.
         */
        @SerializedName("TCARAT")
        @Expose
        private String tCARAT;
        /**
         * Clarity follows the same list and _NAME pairing as carat.
         */
        @SerializedName("CLARITYLIST")
        @Expose
        private String cLARITYLIST;
        @SerializedName("CLARITYLIST_NAME")
        @Expose
        private String cLARITYLISTNAME;
        @SerializedName("COLORLIST")
        @Expose
        private String cOLORLIST;
        @SerializedName("COLORLIST_NAME")
        @Expose
        private String cOLORLISTNAME;
        /**
         * ISFANCY is stored as text; the three fancy fields below are filled independently of it,
         * and no method here clears them when ISFANCY changes.
         */
        @SerializedName("ISFANCY")
        @Expose
        private String iSFANCY;
        @SerializedName("FANCY_COLOR")
        @Expose
        private String fANCYCOLOR;
        /**
         * Intensity and overtone sit beside FANCY_COLOR as separate strings, so any one of the
         * three may be null while the others are set.
         */
        @SerializedName("FANCY_INTENSITY")
        @Expose
        private String fANCYINTENSITY;
        @SerializedName("FANCY_OVERTONE")
        @Expose
        private String fANCYOVERTONE;
        /**
         * CUT, POLISH, SYMM, FLO, CERT, LUST, SHADE and HA each repeat the list plus _NAME
         * pairing, with one String per JSON key.
         */
        @SerializedName("CUTLIST")
        @Expose
        private String cUTLIST;
        @SerializedName("CUTLIST_NAME")
        @Expose
        private String cUTLISTNAME;
        @SerializedName("POLISHLIST")
        @Expose
        private String pOLISHLIST;
        @SerializedName("POLISHLIST_NAME")
        @Expose
        private String pOLISHLISTNAME;
        @SerializedName("SYMMLIST")
        @Expose
        private String sYMMLIST;
        @SerializedName("SYMMLIST_NAME")
        @Expose
        private String sYMMLISTNAME;
        @SerializedName("FLOLIST")
        @Expose
        private String fLOLIST;
        @SerializedName("FLOLIST_NAME")
        @Expose
        private String fLOLISTNAME;
        @SerializedName("CERTLIST")
        @Expose
        private String cERTLIST;
        @SerializedName("CERTLIST_NAME")
        @Expose
        private String cERTLISTNAME;
        @SerializedName("LUSTLIST")
        @Expose
        private String lUSTLIST;
        @SerializedName("LUSTLIST_NAME")
        @Expose
        private String lUSTLISTNAME;
        @SerializedName("SHADELIST")
        @Expose
        private String sHADELIST;
        @SerializedName("SHADELIST_NAME")
        @Expose
        private String sHADELISTNAME;
        @SerializedName("HALIST")
        @Expose
        private String hALIST;
        @SerializedName("HALIST_NAME")
        @Expose
        private String hALISTNAME;
        /**
         * Price bounds are strings with no check that FROMPRICE does not exceed TOPRICE; the same
         * text-versus-number ordering caution as the carat bounds applies.
         */
        @SerializedName("FROMPRICE")
        @Expose
        private String fROMPRICE;
        @SerializedName("TOPRICE")
        @Expose
        private String tOPRICE;
        /**
         * The stone-id and certificate criteria are single strings without _NAME companions, and
         * nothing here splits them into items.
         */
        @SerializedName("STONEID_LIST")
        @Expose
        private String sTONEIDLIST;
        @SerializedName("CERTIFICATNOL_LIST")
        @Expose
        private String cERTIFICATNOLLIST;
        /**
         * Creation and update times are raw strings; no date type or format is applied.
         */
        @SerializedName("CREATED_DATE")
        @Expose
        private String cREATEDDATE;
        @SerializedName("UPDATED_DATE")
        @Expose
        private String uPDATEDDATE;

        /**
         * The getter and setter pairs below are plain field access; each setter replaces the value
         * with no trimming or validation.
         */
        public String getSEARCHID() {
            return sEARCHID;
        }

        public void setSEARCHID(String sEARCHID) {
            this.sEARCHID = sEARCHID;
        }

        public String getSEARCHNAME() {
            return sEARCHNAME;
        }

        public void setSEARCHNAME(String sEARCHNAME) {
            this.sEARCHNAME = sEARCHNAME;
        }

        public String getLOGINNAME() {
            return lOGINNAME;
        }

        public void setLOGINNAME(String lOGINNAME) {
            this.lOGINNAME = lOGINNAME;
        }


        /**
         * Returns the shape list string as received; it is not split into individual shapes here.
         */
        public String getSHPLIST() {
            return sHPLIST;
        }

        public void setSHPLIST(String sHPLIST) {
            this.sHPLIST = sHPLIST;
        }

        public String getCARATLIST() {
            return cARATLIST;
        }

        public void setCARATLIST(String cARATLIST) {
            this.cARATLIST = cARATLIST;
        }

        /**
         * Reads the CARATLIST_NAME key, whose underscore is dropped in the accessor name.
         */
        public String getCARATLISTNAME() {
            return cARATLISTNAME;
        }

        public void setCARATLISTNAME(String cARATLISTNAME) {
            this.cARATLISTNAME = cARATLISTNAME;
        }

        /**
         * Returns the lower carat bound as received, which is null when the key was missing.
         */
        public String getFCARAT() {
            return fCARAT;
        }

        public void setFCARAT(String fCARAT) {
            this.fCARAT = fCARAT;
        }

        public String getTCARAT() {
            return tCARAT;
        }

        public void setTCARAT(String tCARAT) {
            this.tCARAT = tCARAT;
        }

        public String getCLARITYLIST() {
            return cLARITYLIST;
        }

        public void setCLARITYLIST(String cLARITYLIST) {
            this.cLARITYLIST = cLARITYLIST;
        }

        public String getCLARITYLISTNAME() {
            return cLARITYLISTNAME;
        }

        public void setCLARITYLISTNAME(String cLARITYLISTNAME) {
            this.cLARITYLISTNAME = cLARITYLISTNAME;
        }

        public String getCOLORLIST() {
            return cOLORLIST;
        }

        public void setCOLORLIST(String cOLORLIST) {
            this.cOLORLIST = cOLORLIST;
        }

        public String getCOLORLISTNAME() {
            return cOLORLISTNAME;
        }

        public void setCOLORLISTNAME(String cOLORLISTNAME) {
            this.cOLORLISTNAME = cOLORLISTNAME;
        }

        /**
         * Returns the fancy flag text unchanged; nothing here maps it to true or false.
         */
        public String getISFANCY() {
            return iSFANCY;
        }

        public void setISFANCY(String iSFANCY) {
            this.iSFANCY = iSFANCY;
        }

        public String getFANCYCOLOR() {
            return fANCYCOLOR;
        }

        public void setFANCYCOLOR(String fANCYCOLOR) {
            this.fANCYCOLOR = fANCYCOLOR;
        }

        public String getFANCYINTENSITY() {
            return fANCYINTENSITY;
        }

        public void setFANCYINTENSITY(String fANCYINTENSITY) {
            this.fANCYINTENSITY = fANCYINTENSITY;
        }

        public String getFANCYOVERTONE() {
            return fANCYOVERTONE;
        }

        public void setFANCYOVERTONE(String fANCYOVERTONE) {
            this.fANCYOVERTONE = fANCYOVERTONE;
        }

        public String getCUTLIST() {
            return cUTLIST;
        }

        public void setCUTLIST(String cUTLIST) {
            this.cUTLIST = cUTLIST;
        }

        public String getCUTLISTNAME() {
            return cUTLISTNAME;
        }

        public void setCUTLISTNAME(String cUTLISTNAME) {
            this.cUTLISTNAME = cUTLISTNAME;
        }

        public String getPOLISHLIST() {
            return pOLISHLIST;
        }

        public void setPOLISHLIST(String pOLISHLIST) {
            this.pOLISHLIST = pOLISHLIST;
        }

        public String getPOLISHLISTNAME() {
            return pOLISHLISTNAME;
        }

        public void setPOLISHLISTNAME(String pOLISHLISTNAME) {
            this.pOLISHLISTNAME = pOLISHLISTNAME;
        }

        public String getSYMMLIST() {
            return sYMMLIST;
        }

        public void setSYMMLIST(String sYMMLIST) {
            this.sYMMLIST = sYMMLIST;
        }

        public String getSYMMLISTNAME() {
            return sYMMLISTNAME;
        }

        public void setSYMMLISTNAME(String sYMMLISTNAME) {
            this.sYMMLISTNAME = sYMMLISTNAME;
        }

        public String getFLOLIST() {
            return fLOLIST;
        }

        public void setFLOLIST(String fLOLIST) {
            this.fLOLIST = fLOLIST;
        }

        public String getFLOLISTNAME() {
            return fLOLISTNAME;
        }

        public void setFLOLISTNAME(String fLOLISTNAME) {
            this.fLOLISTNAME = fLOLISTNAME;
        }

        public String getCERTLIST() {
            return cERTLIST;
        }

        public void setCERTLIST(String cERTLIST) {
            this.cERTLIST = cERTLIST;
        }

        public String getCERTLISTNAME() {
            return cERTLISTNAME;
        }

        public void setCERTLISTNAME(String cERTLISTNAME) {
            this.cERTLISTNAME = cERTLISTNAME;
        }

        public String getLUSTLIST() {
            return lUSTLIST;
        }

        public void setLUSTLIST(String lUSTLIST) {
            this.lUSTLIST = lUSTLIST;
        }

        public String getLUSTLISTNAME() {
            return lUSTLISTNAME;
        }

        public void setLUSTLISTNAME(String lUSTLISTNAME) {
            this.lUSTLISTNAME = lUSTLISTNAME;
        }

        public String getSHADELIST() {
            return sHADELIST;
        }

        public void setSHADELIST(String sHADELIST) {
            this.sHADELIST = sHADELIST;
        }

        public String getSHADELISTNAME() {
            return sHADELISTNAME;
        }

        public void setSHADELISTNAME(String sHADELISTNAME) {
            this.sHADELISTNAME = sHADELISTNAME;
        }

        public String getHALIST() {
            return hALIST;
        }

        public void setHALIST(String hALIST) {
            this.hALIST = hALIST;
        }

        public String getHALISTNAME() {
            return hALISTNAME;
        }

        public void setHALISTNAME(String hALISTNAME) {
            this.hALISTNAME = hALISTNAME;
        }

        public String getFROMPRICE() {
            return fROMPRICE;
        }

        public void setFROMPRICE(String fROMPRICE) {
            this.fROMPRICE = fROMPRICE;
        }

        public String getTOPRICE() {
            return tOPRICE;
        }

        public void setTOPRICE(String tOPRICE) {
            this.tOPRICE = tOPRICE;
        }

        public String getSTONEIDLIST() {
            return sTONEIDLIST;
        }

        public void setSTONEIDLIST(String sTONEIDLIST) {
            this.sTONEIDLIST = sTONEIDLIST;
        }

        /**
         * JSON key CERTIFICATNOL_LIST; the accessor is spelled getCERTIFICATNOLLIST to match.
         */
        public String getCERTIFICATNOLLIST() {
            return cERTIFICATNOLLIST;
        }

        public void setCERTIFICATNOLLIST(String cERTIFICATNOLLIST) {
            this.cERTIFICATNOLLIST = cERTIFICATNOLLIST;
        }

        public String getCREATEDDATE() {
            return cREATEDDATE;
        }

        public void setCREATEDDATE(String cREATEDDATE) {
            this.cREATEDDATE = cREATEDDATE;
        }

        public String getUPDATEDDATE() {
            return uPDATEDDATE;
        }

        /**
         * Replaces only the stored update time; CREATED_DATE is left as it was.
         */
        public void setUPDATEDDATE(String uPDATEDDATE) {
            this.uPDATEDDATE = uPDATEDDATE;
        }


    }

}
