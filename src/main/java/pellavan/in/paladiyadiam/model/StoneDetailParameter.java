/*
 * Declares string keys for stone detail fields and builds, once when the class initializes, an
 * ordered list of the keys to show. A constant's value often differs from its name, as with
 * TABLEPER holding "TABLE1" and CR_NAME holding "LAB". Callers read stoneArrayList by position to
 * walk the fields in display order.
 */
package pellavan.in.paladiyadiam.model;

import java.util.ArrayList;

public class StoneDetailParameter {
    /**
     * Shared and mutable: anything that adds to or removes from this list changes the order every
     * other reader sees.
     */
    public static ArrayList<String> stoneArrayList = new ArrayList<>();
    /**
     * The list stores the String each constant holds at class initialization, so later reassigning
     * one of these non-final fields leaves stoneArrayList unchanged. Only some constants go into
     * the list; others, such as C_CODE or DISC, are declared but never added.
     */
    public static String PID="PID",CARAT="CARAT",SHAPE="SHAPE",S_FULLNAME="SHAPENAME",
            C_CODE="C_CODE",C_NAME="COL",Q_CODE="Q_CODE",Q_NAME="QUA",CT_CODE="CT_CODE",
            CT_NAME="CUT",PL_CODE="PL_CODE",PL_NAME="POL",SY_CODE="SY_CODE",
            SY_NAME="SYM",FL_CODE="FL_CODE",FS_NAME="FLO",
            GRAP="GRAP",DISC="DISC",GPER="GPER",GRATEAMT="GRATEAMT",CINC_NAME="CINC_NAME",
            TINC_NAME="TIN_NAME",SINC_NAME="SIN_NAME",TBINC_NAME="TBIN_NAME",SBINC_NAME="SBIN_NAME",
            TOINC_NAME="TOINC_NAME",SOINC_NAME="SOIN_NAME",BSHD_NAME="BSHD_NAME",BSHD_CODE="BSHD_CODE",
            LU_NAME="LU_NAME",LU_CODE="LU_CODE",EF_NAME="EF_NAME",RINC_NAME="RINC_NAME",
            CU_NAME="CU_NAME",BRN_NAME="BRN_NAME",BRN_Code="BRN_Code",HA_NAME="HA_NAME",
            CR_CODE="CR_CODE",EYECLEAN="EYECLEAN",DIAMETER="DIAMETER",DEPTH="DEPTH",
            TABLEPER="TABLE1",GIRDLE="GIRDLE",CANGLE="CANGLE",PANGLE="PANGLE",CHEIGHT="CHEIGHT",
            PHEIGHT="PHEIGHT",HEIGHT="HEIGHT",LENGTH="LENGTH",WIDTH="WIDTH",RATIO="RATIO",
            CERTNO="CERTNO",MEAS1="MEAS1",MEAS2="MEAS2",MEAS3="MEAS3",SAL="SAL",WAPP="WAPP",SOLD="SOLD",
            GIRDLEDESC="GIRDLEDESC",STRLN="STRLN",LRHALF="LRHALF",KEYTOSYMBOL="KEYTOSYM",
            J_DATE="J_DATE",JAN_NO="JAN_NO",COMMENT="COMMENT",GIRDLECON="GIRDLECON",
            INSCRIPTION="INSCRIPTION",PROPORTION="PROPORTION",PAINTING="PAINTING",COUNTRY="COUNTRY",
            HA_CODE="HA_CODE",FCOLOR="FCOLOR",FINTENSITY="FINTENSITY",FOVERTONE="FOVERTONE",SZ_CODE="SZ_CODE",
            ISPHOTO="ISPHOTO",ISMOVIE="ISMOVIE",ISCERTI="ISCERTI",MEASUREMENT="MEAS",CR_NAME="LAB",
            FL_NAME="FL_NAME",IS3EXACTIVE="IS3EXACTIVE",ISFancy="ISFancy",IS3VGACTIVE="IS3VGACTIVE",
            VideoRef_No="VideoRef_No",MOVIEPATH="VIDEOPATH",IMAGEPATH="PHOTOPATH",CERTPATH="CERTIPATH";

    static {
        // Static initializers run in source order, so this block must stay below the field
        // declarations; placed above them, it would add to a null list and fail with
        // NullPointerException.
        fillStoneParameterArrayList();
    }

    // Column keys in display order for the stone detail view
    private static void fillStoneParameterArrayList(){
        // add(index, …) needs index ≤ size, so these calls must stay in ascending order. Each one
        // appends, giving 38 keys at positions 0–37. Inserting a key mid-list means renumbering
        // every call after it.
        stoneArrayList.add(0,PID);
        stoneArrayList.add(1,SHAPE);
        stoneArrayList.add(2,CARAT);
        stoneArrayList.add(3,Q_NAME);
        stoneArrayList.add(4,C_NAME);
        stoneArrayList.add(5,CT_NAME);
        stoneArrayList.add(6,PL_NAME);
        stoneArrayList.add(7,SY_NAME);
        stoneArrayList.add(8,FS_NAME);
        stoneArrayList.add(9,CR_NAME);
        stoneArrayList.add(10,CERTNO);
        stoneArrayList.add(11,MEASUREMENT);
        stoneArrayList.add(12,CANGLE);
        stoneArrayList.add(13,RATIO);
        stoneArrayList.add(14,CHEIGHT);
        stoneArrayList.add(15,DEPTH);
        stoneArrayList.add(16,PANGLE);
        stoneArrayList.add(17,TABLEPER);
        stoneArrayList.add(18,PHEIGHT);
        stoneArrayList.add(19,STRLN);
        stoneArrayList.add(20,LRHALF);
        stoneArrayList.add(21,GPER);
        stoneArrayList.add(22,GRAP);
        stoneArrayList.add(23,GRATEAMT);

        // Index 24 follows straight after 23, so the blank line above only groups the calls and
        // leaves no gap in the positions.
        stoneArrayList.add(24,TINC_NAME);
        stoneArrayList.add(25,SINC_NAME);
        stoneArrayList.add(26,TBINC_NAME);
        stoneArrayList.add(27,SBINC_NAME);
        stoneArrayList.add(28,TOINC_NAME);
        stoneArrayList.add(29,SOINC_NAME);
        stoneArrayList.add(30,EF_NAME);
        stoneArrayList.add(31,EYECLEAN);
        stoneArrayList.add(32,KEYTOSYMBOL);
        stoneArrayList.add(33,COMMENT);
        // Positions 34 to 36 hold the keys whose values are "PHOTOPATH", "VIDEOPATH" and
        // "CERTIPATH".
        stoneArrayList.add(34,IMAGEPATH);
        stoneArrayList.add(35,MOVIEPATH);
        stoneArrayList.add(36,CERTPATH);
        // S_FULLNAME, holding "SHAPENAME", comes last even though SHAPE sits at position 1, so the
        // two shape keys are not next to each other.
        stoneArrayList.add(37,S_FULLNAME);
    }
}
