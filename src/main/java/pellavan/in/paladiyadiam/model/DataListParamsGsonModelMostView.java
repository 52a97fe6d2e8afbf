/*
 * Holds the rows of a "data" array, each with PID, FINALGRATEAMT, several *_NAME fields, CARAT and
 * PHOTOPATH, all as Strings. The fields carry no annotations, so Gson under its default naming
 * policy fills each one only from a JSON key spelled exactly like it, such as C_NAME. Every getter
 * turns a null field into "" and writes that back, so reads never return null.
 */
package pellavan.in.paladiyadiam.model;

import java.io.Serializable;
import java.util.ArrayList;

public class DataListParamsGsonModelMostView {
    /**
     * Stays null when the response has no "data" key, and getResultList hands that null on
     * unchanged.
     */
    private ArrayList<ResultBean> data;

    public ArrayList<ResultBean> getResultList() {
        return data;
    }

    /**
     * Inner class, so each row holds an implicit reference to an enclosing
     * DataListParamsGsonModelMostView.
     */
    public class ResultBean implements Serializable {

        private String PID;
        private String FINALGRATEAMT;
        private String C_NAME;
        private String CARAT;
        private String Q_NAME;
        private String CT_NAME;
        private String SY_NAME;
        private String PO_NAME;
        private String FL_NAME;
        private String PHOTOPATH;

        public void setPHOTOPATH(String PHOTOPATH) {
            this.PHOTOPATH = PHOTOPATH;
        }

        /**
         * A null field becomes "" and is stored, e.g. a row without PHOTOPATH reads "" here and
         * keeps "" afterwards, so after this call a missing path and an empty one cannot be told
         * apart.
         */
        public String getPHOTOPATH() {

            if (PHOTOPATH == null) {
                PHOTOPATH = "";
            }

            return PHOTOPATH;
        }

        public String getPID() {
            if (PID == null) {
                PID = "";
            }
            return PID;
        }

        public void setPID(String PID) {
            this.PID = PID;
        }

        /**
         * Also a String: a numeric JSON value arrives as its text, and any arithmetic on it needs
         * parsing first.
         */
        public String getFINALGRATEAMT() {
            if (FINALGRATEAMT == null) {
                FINALGRATEAMT = "";
            }
            return FINALGRATEAMT;
        }

        public void setFINALGRATEAMT(String FINALGRATEAMT) {
            this.FINALGRATEAMT = FINALGRATEAMT;
        }

        public String getC_NAME() {

            if (C_NAME == null) {
                C_NAME = "";
            }

            return C_NAME;
        }

        public void setC_NAME(String C_NAME) {
            this.C_NAME = C_NAME;
        }

        public String getCARAT() {

            if (CARAT == null) {
                CARAT = "";
            }

            return CARAT;
        }

        public void setCARAT(String CARAT) {
            this.CARAT = CARAT;
        }

        public String getQ_NAME() {

            if (Q_NAME == null) {
                Q_NAME = "";
            }

            return Q_NAME;
        }

        public void setQ_NAME(String Q_NAME) {
            this.Q_NAME = Q_NAME;
        }

        public String getCT_NAME() {

            if (CT_NAME == null) {
                CT_NAME = "";
            }

            return CT_NAME;
        }

        public void setCT_NAME(String CT_NAME) {
            this.CT_NAME = CT_NAME;
        }

        public String getSY_NAME() {

            if (SY_NAME == null) {
                SY_NAME = "";
            }

            return SY_NAME;
        }

        public void setSY_NAME(String SY_NAME) {
            this.SY_NAME = SY_NAME;
        }

        public String getPO_NAME() {
            if (PO_NAME == null) {
                PO_NAME = "";
            }
            return PO_NAME;
        }

        public void setPO_NAME(String PO_NAME) {
            this.PO_NAME = PO_NAME;
        }

        public String getFL_NAME() {

            if (FL_NAME == null) {
                FL_NAME = "";
            }

            return FL_NAME;
        }

        public void setFL_NAME(String FL_NAME) {
            this.FL_NAME = FL_NAME;
        }
    }
}
