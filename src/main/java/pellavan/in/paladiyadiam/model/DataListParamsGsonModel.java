/*
 * Maps a JSON response into Java objects through Gson: the "success" key becomes a String and the
 * "data" array becomes a list of Result rows. Each Result field takes its value from the key named
 * in its @SerializedName, and many keys differ from the field names, so the annotations, not the
 * fields, define the wire format. Every getter returns its field as stored, so a key missing from
 * the response reads back as null. Both classes can go through Java serialization under fixed
 * version ids, and Result also keeps a selection flag and count that have no @SerializedName key.
 */
package pellavan.in.paladiyadiam.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class DataListParamsGsonModel implements Serializable {
    /**
     * Fixed so that streams written by Java serialization still read back after compatible changes
     * such as added fields; changing the number makes earlier streams fail with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 9132736635944510780L;

    /**
     * Held as a String, so Gson's String handling also accepts a JSON boolean or number here and
     * keeps its text, e.g. true is stored as "true"; any check on it has to compare text.
     */
    @SerializedName("success")
    @Expose
    private String success;

    /**
     * Filled from the JSON key "data", not "result"; it stays null when the response has no "data"
     * or sends it as null, so getResult can return null and the list must be checked before
     * iterating.
     */
    @SerializedName("data")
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

    /**
     * Stores the caller's list reference as is, without copying, so later changes made through
     * that list show up in this model.
     */
    public void setResult(ArrayList<Result> result) {
        this.result = result;
    }

    /**
     * Non-static inner class, so each Result carries an implicit reference to an enclosing
     * DataListParamsGsonModel, and Java serialization of a Result also writes that enclosing
     * object whenever the reference is set. Every mapped value is a String, whatever the JSON
     * sent.
     */
    public class Result implements Serializable {
        /**
         * Separate fixed version id for rows, with the same compatibility role as the outer
         * class's id.
         */
        private static final long serialVersionUID = -7168938850672309650L;

        @SerializedName("PID")
        @Expose
        private String pID;

        @SerializedName("DEPTH")
        @Expose
        private String dEPTH;

        @SerializedName("CARAT")
        @Expose
        private String cARAT;

        /**
         * Read from the key "SYM" even though the field and its accessors are named SYNAME.
         */
        @SerializedName("SYM")
        @Expose
        private String sYNAME;

        @SerializedName("LOCATION")
        @Expose
        private String LOCATION;

        /**
         * Keys with an underscore, such as LU_NAME here and the later *_NAME keys, map to fields
         * spelled without it; only the annotation links the two spellings.
         */
        @SerializedName("LU_NAME")
        @Expose
        private String lUNAME;

        @SerializedName("BRN_NAME")
        @Expose
        private String bRNNAME;

        /**
         * The key is "CERTIPATH" while the field and getCERTPATH drop the I, so searching for one
         * spelling will not find the other.
         */
        @SerializedName("CERTIPATH")
        @Expose
        private String cERTPATH;

        @SerializedName("CERTNO")
        @Expose
        private String cERTNO;

        @SerializedName("S_CODE")
        @Expose
        private String sCODE;

        /**
         * The key "CUT" lands in cTNAME and is read through getCTNAME.
         */
        @SerializedName("CUT")
        @Expose
        private String cTNAME;

        /**
         * The key "POL" lands in pLNAME, read by getPLNAME.
         */
        @SerializedName("POL")
        @Expose
        private String pLNAME;

        /**
         * The key "FLO" lands in fLNAME, read by getFLNAME.
         */
        @SerializedName("FLO")
        @Expose
        private String fLNAME;

        @SerializedName("KEYTOSYMBOL")
        @Expose
        private String kEYTOSYMBOL;

        @SerializedName("CANGLE")
        @Expose
        private String cANGLE;

        @SerializedName("CHEIGHT")
        @Expose
        private String cHEIGHT;

        @SerializedName("PANGLE")
        @Expose
        private String pANGLE;

        @SerializedName("PHEIGHT")
        @Expose
        private String pHEIGHT;

        @SerializedName("GIRDLEDESC")
        @Expose
        private String gIRDLEDESC;

        @SerializedName("LRHALF")
        @Expose
        private String lRHALF;

        @SerializedName("CU_NAME")
        @Expose
        private String cUNAME;

        @SerializedName("TINC_NAME")
        @Expose
        private String tINCNAME;

        @SerializedName("SINC_NAME")
        @Expose
        private String sINCNAME;

        @SerializedName("TBINC_NAME")
        @Expose
        private String tBINCNAME;

        @SerializedName("SBINC_NAME")
        @Expose
        private String sBINCNAME;

        @SerializedName("TOINC_NAME")
        @Expose
        private String tOINCNAME;

        @SerializedName("SOINC_NAME")
        @Expose
        private String sOINCNAME;

        @SerializedName("EF_NAME")
        @Expose
        private String eFNAME;

        /**
         * The key "TABLE1" lands in tABLEPER, read by getTABLEPER.
         */
        @SerializedName("TABLE1")
        @Expose
        private String tABLEPER;

        /**
         * The PHOTOPATH and VIDEOPATH keys feed iMAGEPATH and mOVIEPATH, exposed as getIMAGEPATH
         * and getMOVIEPATH.
         */
        @SerializedName("PHOTOPATH")
        @Expose
        private String iMAGEPATH;

        @SerializedName("VIDEOPATH")
        @Expose
        private String mOVIEPATH;

        @SerializedName("Q_NAME")
        @Expose
        private String qNAME;

        @SerializedName("C_NAME")
        @Expose
        private String cNAME;

        /**
         * The key "MEAS" lands in mEASUREMENT, read by getMEASUREMENT.
         */
        @SerializedName("MEAS")
        @Expose
        private String mEASUREMENT;

        @SerializedName("STRLN")
        @Expose
        private String sTRLN;

        @SerializedName("CR_NAME")
        @Expose
        private String cRNAME;

        @SerializedName("RATIO")
        @Expose
        private String rATIO;

        @SerializedName("GIRDLECON")
        @Expose
        private String gIRDLECON;

        /**
         * The key "GRATEAMT" lands in aMOUNT, read by getAMOUNT, not in a field named after GRATE.
         */
        @SerializedName("GRATEAMT")
        @Expose
        private String aMOUNT;

        @SerializedName("PAINTING")
        @Expose
        private String pAINTING;

        /**
         * GRATE, GPER, OLDGPER and OLDGRATE arrive as four separate keys and are stored
         * independently; nothing in this class derives one from another.
         */
        @SerializedName("GRATE")
        @Expose
        private String GRATE;

        @SerializedName("GPER")
        @Expose
        private String GPER;

        @SerializedName("OLDGPER")
        @Expose
        private String OLDGPER;

        @SerializedName("OLDGRATE")
        @Expose
        private String OLDGRATE;

        /**
         * Keys such as ISMOVIE, ISPHOTO and ISHOLD are kept as Strings, so whatever text the
         * server sends is stored unchanged rather than turned into a boolean.
         */
        @SerializedName("ISMOVIE")
        @Expose
        private String iSMOVIE;

        /**
         * The key "GRAP" lands in rAP, read by getRAP.
         */
        @SerializedName("GRAP")
        @Expose
        private String rAP;

        @SerializedName("COUNTRY")
        @Expose
        private String cOUNTRY;

        @SerializedName("DISC")
        @Expose
        private String dISC;

        @SerializedName("PROPORTION")
        @Expose
        private String pROPORTION;

        @SerializedName("SHAPE")
        @Expose
        private String SHAPE;

        @SerializedName("ISPHOTO")
        @Expose
        private String iSPHOTO;

        /**
         * The key "SHAPENAME" lands in sFULLNAME; the separate "SHAPE" key above fills its own
         * field, and the two are not tied together.
         */
        @SerializedName("SHAPENAME")
        @Expose
        private String sFULLNAME;

        /**
         * The keys "QUA" and "COL" feed qCODE and cCODE, which sit beside the Q_NAME and C_NAME
         * values held in qNAME and cNAME.
         */
        @SerializedName("QUA")
        @Expose
        private String qCODE;

        @SerializedName("COL")
        @Expose
        private String cCODE;

        @SerializedName("LAB")
        @Expose
        private String LAB;

        @SerializedName("CERTTYPE")
        @Expose
        private String CERTTYPE;

        @SerializedName("PERCARATRATE")
        @Expose
        private String pERCARATRATE;

        @SerializedName("ISHOLD")
        @Expose
        private String ISHOLD;

        /**
         * Its accessors are getStatus and setStatus, not the upper-case form used by the other
         * fields.
         */
        @SerializedName("STATUS")
        @Expose
        private String STATUS;

        /**
         * The key here is mixed case, "Segoma_Movie"; Gson matches keys case-sensitively, so it
         * must be spelled exactly like this.
         */
        @SerializedName("Segoma_Movie")
        @Expose
        private String segomaMovie;

        /**
         * The key "REPORTCOMMENT" lands in cOMMENT, read by getCOMMENT.
         */
        @SerializedName("REPORTCOMMENT")
        @Expose
        private String cOMMENT;

        private int selection_count = 0;

        /**
         * Mapped the same way as the count above; it starts false, and within this class only
         * setSelection changes it.
         */
        private boolean is_selcted = false;

        public String getSHAPE() {
            return SHAPE;
        }

        public void setSHAPE(String SHAPE) {
            this.SHAPE = SHAPE;
        }

        public String getGPER() {
            return GPER;
        }

        public void setGPER(String GPER) {
            this.GPER = GPER;
        }

        public String getLAB() {
            return LAB;
        }

        public void setLAB(String LAB) {
            this.LAB = LAB;
        }

        public String getCERTTYPE() {
            return CERTTYPE;
        }

        public void setCERTTYPE(String CERTTYPE) {
            this.CERTTYPE = CERTTYPE;
        }

        public String getCARAT() {
            return cARAT;
        }

        public void setCARAT(String cARAT) {
            this.cARAT = cARAT;
        }

        public String getPERCARATRATE() {
            return pERCARATRATE;
        }

        public void setPERCARATRATE(String pERCARATRATE) {
            this.pERCARATRATE = pERCARATRATE;
        }

        public String getPID() {
            return pID;
        }

        public void setPID(String pID) {
            this.pID = pID;
        }

        public String getISPHOTO() {
            return iSPHOTO;
        }

        public void setISPHOTO(String iSPHOTO) {
            this.iSPHOTO = iSPHOTO;
        }

        public String getISMOVIE() {
            return iSMOVIE;
        }

        public void setISMOVIE(String iSMOVIE) {
            this.iSMOVIE = iSMOVIE;
        }

        public String getCRNAME() {
            return cRNAME;
        }

        public void setCRNAME(String cRNAME) {
            this.cRNAME = cRNAME;
        }

        public String getSFULLNAME() {
            return sFULLNAME;
        }

        public void setSFULLNAME(String sFULLNAME) {
            this.sFULLNAME = sFULLNAME;
        }

        public String getQCODE() {
            return qCODE;
        }

        public void setQCODE(String qCODE) {
            this.qCODE = qCODE;
        }

        public String getQNAME() {
            return qNAME;
        }

        public void setQNAME(String qNAME) {
            this.qNAME = qNAME;
        }

        public String getCCODE() {
            return cCODE;
        }

        public void setCCODE(String cCODE) {
            this.cCODE = cCODE;
        }

        public String getCNAME() {
            return cNAME;
        }

        public void setCNAME(String cNAME) {
            this.cNAME = cNAME;
        }

        public String getCTNAME() {
            return cTNAME;
        }

        public void setCTNAME(String cTNAME) {
            this.cTNAME = cTNAME;
        }

        public String getPLNAME() {
            return pLNAME;
        }

        public void setPLNAME(String pLNAME) {
            this.pLNAME = pLNAME;
        }

        public String getSYNAME() {
            return sYNAME;
        }

        public void setSYNAME(String sYNAME) {
            this.sYNAME = sYNAME;
        }

        public String getFLNAME() {
            return fLNAME;
        }

        public void setFLNAME(String fLNAME) {
            this.fLNAME = fLNAME;
        }

        public String getDEPTH() {
            return dEPTH;
        }

        public void setDEPTH(String dEPTH) {
            this.dEPTH = dEPTH;
        }

        public String getTABLEPER() {
            return tABLEPER;
        }

        public void setTABLEPER(String tABLEPER) {
            this.tABLEPER = tABLEPER;
        }

        public String getRATIO() {
            return rATIO;
        }

        public void setRATIO(String rATIO) {
            this.rATIO = rATIO;
        }

        public String getKEYTOSYMBOL() {
            return kEYTOSYMBOL;
        }

        public void setKEYTOSYMBOL(String kEYTOSYMBOL) {
            this.kEYTOSYMBOL = kEYTOSYMBOL;
        }

        public String getMEASUREMENT() {
            return mEASUREMENT;
        }

        public void setMEASUREMENT(String mEASUREMENT) {
            this.mEASUREMENT = mEASUREMENT;
        }

        public String getCANGLE() {
            return cANGLE;
        }

        public void setCANGLE(String cANGLE) {
            this.cANGLE = cANGLE;
        }

        public String getCHEIGHT() {
            return cHEIGHT;
        }

        public void setCHEIGHT(String cHEIGHT) {
            this.cHEIGHT = cHEIGHT;
        }

        public String getPANGLE() {
            return pANGLE;
        }

        public void setPANGLE(String pANGLE) {
            this.pANGLE = pANGLE;
        }

        public String getPHEIGHT() {
            return pHEIGHT;
        }

        public void setPHEIGHT(String pHEIGHT) {
            this.pHEIGHT = pHEIGHT;
        }

        public String getGIRDLEDESC() {
            return gIRDLEDESC;
        }

        public void setGIRDLEDESC(String gIRDLEDESC) {
            this.gIRDLEDESC = gIRDLEDESC;
        }

        public String getGIRDLE() {
            return gIRDLE;
        }

        public void setGIRDLE(String gIRDLE) {
            this.gIRDLE = gIRDLE;
        }

        /**
         * Declared after its accessors, which has no effect on Gson's mapping; it reads the
         * "GIRDLE" key, separate from the GIRDLEDESC and GIRDLECON keys.
         */
        @SerializedName("GIRDLE")
        @Expose
        private String gIRDLE;

        public String getLRHALF() {
            return lRHALF;
        }

        public void setLRHALF(String lRHALF) {
            this.lRHALF = lRHALF;
        }

        public String getSTRLN() {
            return sTRLN;
        }

        public void setSTRLN(String sTRLN) {
            this.sTRLN = sTRLN;
        }

        public String getCUNAME() {
            return cUNAME;
        }

        public void setCUNAME(String cUNAME) {
            this.cUNAME = cUNAME;
        }

        public String getCERTNO() {
            return cERTNO;
        }

        public void setCERTNO(String cERTNO) {
            this.cERTNO = cERTNO;
        }

        public String getSCODE() {
            return sCODE;
        }

        public void setSCODE(String sCODE) {
            this.sCODE = sCODE;
        }

        public String getLOCATION() {
            return LOCATION;
        }

        public void setLOCATION(String LOCATION) {
            this.LOCATION = LOCATION;
        }

        public String getBSHDNAME() {
            return bSHDNAME;
        }

        public void setBSHDNAME(String bSHDNAME) {
            this.bSHDNAME = bSHDNAME;
        }

        /**
         * Also declared below its accessors; it reads the "BSHD_NAME" key into bSHDNAME.
         */
        @SerializedName("BSHD_NAME")
        @Expose
        private String bSHDNAME;

        public String getLUNAME() {
            return lUNAME;
        }

        public void setLUNAME(String lUNAME) {
            this.lUNAME = lUNAME;
        }

        public String getTINCNAME() {
            return tINCNAME;
        }

        public void setTINCNAME(String tINCNAME) {
            this.tINCNAME = tINCNAME;
        }

        public String getSINCNAME() {
            return sINCNAME;
        }

        public void setSINCNAME(String sINCNAME) {
            this.sINCNAME = sINCNAME;
        }

        public String getTBINCNAME() {
            return tBINCNAME;
        }

        public void setTBINCNAME(String tBINCNAME) {
            this.tBINCNAME = tBINCNAME;
        }

        public String getSBINCNAME() {
            return sBINCNAME;
        }

        public void setSBINCNAME(String sBINCNAME) {
            this.sBINCNAME = sBINCNAME;
        }

        public String getTOINCNAME() {
            return tOINCNAME;
        }

        public void setTOINCNAME(String tOINCNAME) {
            this.tOINCNAME = tOINCNAME;
        }

        public String getSOINCNAME() {
            return sOINCNAME;
        }

        public void setSOINCNAME(String sOINCNAME) {
            this.sOINCNAME = sOINCNAME;
        }

        public String getEFNAME() {
            return eFNAME;
        }

        public void setEFNAME(String eFNAME) {
            this.eFNAME = eFNAME;
        }

        public String getCOMMENT() {
            return cOMMENT;
        }

        public void setCOMMENT(String cOMMENT) {
            this.cOMMENT = cOMMENT;
        }

        public String getPAINTING() {
            return pAINTING;
        }

        public void setPAINTING(String pAINTING) {
            this.pAINTING = pAINTING;
        }

        public String getPROPORTION() {
            return pROPORTION;
        }

        public void setPROPORTION(String pROPORTION) {
            this.pROPORTION = pROPORTION;
        }

        public String getGIRDLECON() {
            return gIRDLECON;
        }

        public void setGIRDLECON(String gIRDLECON) {
            this.gIRDLECON = gIRDLECON;
        }

        public String getCOUNTRY() {
            return cOUNTRY;
        }

        public void setCOUNTRY(String cOUNTRY) {
            this.cOUNTRY = cOUNTRY;
        }

        public String getRAP() {
            return rAP;
        }

        public void setRAP(String rAP) {
            this.rAP = rAP;
        }

        public String getDISC() {
            return dISC;
        }

        public void setDISC(String dISC) {
            this.dISC = dISC;
        }

        public String getGRATE() {
            return GRATE;
        }

        public void setGRATE(String GRATE) {
            this.GRATE = GRATE;
        }

        public String getOLDGPER() {
            return OLDGPER;
        }

        public void setOLDGPER(String OLDGPER) {
            this.OLDGPER = OLDGPER;
        }

        public String getOLDGRATE() {
            return OLDGRATE;
        }

        public void setOLDGRATE(String OLDGRATE) {
            this.OLDGRATE = OLDGRATE;
        }

        public String getAMOUNT() {
            return aMOUNT;
        }

        public void setAMOUNT(String aMOUNT) {
            this.aMOUNT = aMOUNT;
        }

        public String getBRNNAME() {
            return bRNNAME;
        }

        public void setBRNNAME(String bRNNAME) {
            this.bRNNAME = bRNNAME;
        }

        public String getMOVIEPATH() {
            return mOVIEPATH;
        }

        public void setMOVIEPATH(String mOVIEPATH) {
            this.mOVIEPATH = mOVIEPATH;
        }

        public String getIMAGEPATH() {
            return iMAGEPATH;
        }

        public void setIMAGEPATH(String iMAGEPATH) {
            this.iMAGEPATH = iMAGEPATH;
        }

        public String getCERTPATH() {
            return cERTPATH;
        }

        public void setCERTPATH(String cERTPATH) {
            this.cERTPATH = cERTPATH;
        }

        public String getStatus() {
            return STATUS;
        }

        public void setStatus(String status) {
            this.STATUS = status;
        }

        public String getISHOLD() {
            return ISHOLD;
        }

        public void setISHOLD(String ISHOLD) {
            this.ISHOLD = ISHOLD;
        }

        public String getSegomaMovie() {
            return segomaMovie;
        }

        public void setSegomaMovie(String segomaMovie) {
            this.segomaMovie = segomaMovie;
        }

        /**
         * Returns the selection flag kept on the row, not any value from the JSON.
         */
        public boolean getSelection() {
            return is_selcted;
        }

        public void setSelection(boolean item_selcted) {
            this.is_selcted = item_selcted;
        }

        /**
         * The count is kept alongside the flag, but the class does not link them: setting one
         * leaves the other unchanged, so the two can disagree.
         */
        public int getSelectionCount() {
            return selection_count;
        }

        public void setSelectionCount(int selection_count) {
            this.selection_count = selection_count;
        }
    }

}
