/*
 * Holds the rows of a "data" array, each with DISC, ADISC, FROM_VOLAMT, TO_VOLAMT and DISC_TYPE
 * strings; with no annotations, Gson under its default naming policy matches each JSON key to the
 * field spelled the same way.
 */
package pellavan.in.paladiyadiam.model;

import java.io.Serializable;
import java.util.ArrayList;

public class DataListParamsGsonModelDisc {
    private ArrayList<ResultBean> data;

    /**
     * Returns null, not an empty list, when the response has no "data".
     */
    public ArrayList<ResultBean> getResultList() {
        return data;
    }

    public class ResultBean implements Serializable {

        private String DISC;
        private String ADISC;
        private String FROM_VOLAMT;
        private String TO_VOLAMT;
        private String DISC_TYPE;

        public void setDISC_TYPE(String DISC_TYPE) {
            this.DISC_TYPE = DISC_TYPE;
        }

        /**
         * Each getter here replaces a null field with "" and stores it, so after the first read
         * the field stays "" until a setter runs; callers never get null, but an absent key and an
         * empty value then look the same.
         */
        public String getDISC_TYPE() {

            if (DISC_TYPE == null) {
                DISC_TYPE = "";
            }
            return DISC_TYPE;
        }

        public String getFROM_VOLAMT() {
            if (FROM_VOLAMT == null) {
                FROM_VOLAMT = "";
            }
            return FROM_VOLAMT;
        }

        public void setFROM_VOLAMT(String FROM_VOLAMT) {
            this.FROM_VOLAMT = FROM_VOLAMT;
        }

        public String getTO_VOLAMT() {
            if (TO_VOLAMT == null) {
                TO_VOLAMT = "";
            }
            return TO_VOLAMT;
        }

        public void setTO_VOLAMT(String TO_VOLAMT) {
            this.TO_VOLAMT = TO_VOLAMT;
        }

        public String getDISC() {

            if (DISC == null) {
                DISC = "";
            }

            return DISC;
        }

        public void setDISC(String DISC) {
            this.DISC = DISC;
        }

        public String getADISC() {
            if (ADISC == null) {
                ADISC = "";
            }
            return ADISC;
        }

        public void setADISC(String ADISC) {
            this.ADISC = ADISC;
        }
    }
}
