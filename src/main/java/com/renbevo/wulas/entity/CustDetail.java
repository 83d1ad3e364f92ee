/*
 * Carries one customer's detail reply: a status and message, contact and profile fields, the
 * needed region, area and budget bounds, and three checkbox lists for building type, house type
 * and motive. Each list item pairs a label, a code and a checked flag. The example values in the
 * comment show the checked flag as 0 or 1.
 */
package com.renbevo.wulas.entity;

import java.util.List;

public class CustDetail {

    /**
     * status : 200
     * msg : 操作成功
     * CustSex : 1
     * CustGarde : 0
     * CustRemarks : ok
     * CustNeedProv : 140000
     * CustNeedDist : 140200
     * CustNeedbeginArea : 10
     * CustNeedendArea : 20
     * CustBudgetbegin : 10.00
     * CustBudgetend : 20.00
     * CustBuildingType : [{"BoxName":"写字楼","BoxValue":"Z","BoxChecked":0},{"BoxName":"公寓","BoxValue":"G","BoxChecked":0},{"BoxName":"住宅","BoxValue":"C","BoxChecked":1},{"BoxName":"别墅","BoxValue":"B","BoxChecked":0},{"BoxName":"商铺","BoxValue":"S","BoxChecked":0}]
     * CustHouseType : [{"BoxName":"1居","BoxValue":"Y","BoxChecked":0},{"BoxName":"2居","BoxValue":"L","BoxChecked":0},{"BoxName":"3居","BoxValue":"S","BoxChecked":0},{"BoxName":"4居","BoxValue":"SS","BoxChecked":0},{"BoxName":"O居","BoxValue":"O","BoxChecked":0},{"BoxName":"跃层","BoxValue":"T","BoxChecked":0}]
     * CustMotive : [{"BoxName":"升值","BoxValue":"SZ","BoxChecked":0},{"BoxName":"投资","BoxValue":"TZ","BoxChecked":1},{"BoxName":"改善需求","BoxValue":"GSXQ","BoxChecked":1},{"BoxName":"自住","BoxValue":"ZZ","BoxChecked":1},{"BoxName":"拆迁款购房","BoxValue":"CQK","BoxChecked":1},{"BoxName":"转行","BoxValue":"ZH","BoxChecked":0}]
     */
    public int status;
    public String msg;
    public String CustId;
    public String CustName;
    public String CustMobile;
    public int CustSex;
    public int CustGarde;
    public String CustRemarks;
    /**
     * Region codes, area bounds and budget bounds are all held as strings, so a caller must parse
     * them before doing arithmetic or range checks.
     */
    public String CustNeedProv;
    public String CustNeedDist;
    public String CustNeedbeginArea;
    public String CustNeedendArea;
    public String CustBudgetbegin;
    public String CustBudgetend;
    public List<CustBuildingTypeBean> CustBuildingType;
    public List<CustHouseTypeBean> CustHouseType;
    public List<CustMotiveBean> CustMotive;

    /**
     * This is a non-static inner class, so creating one with new needs an enclosing CustDetail
     * instance.
     */
    public class CustBuildingTypeBean {
        /**
         * BoxName : 写字楼
         * BoxValue : Z
         * BoxChecked : 0
         */

        public String BoxName;
        public String BoxValue;
        public int BoxChecked;

        /**
         * Sets only the label and the checked flag, so BoxValue stays null when an item is built
         * through this constructor.
         */
        public CustBuildingTypeBean(String boxName, int boxChecked) {
            this.BoxName = boxName;
            this.BoxChecked = boxChecked;
        }
    }

    public class CustHouseTypeBean {
        /**
         * BoxName : 1居
         * BoxValue : Y
         * BoxChecked : 0
         */

        public String BoxName;
        public String BoxValue;
        public int BoxChecked;

        /**
         * Like the other option constructors, this leaves BoxValue null.
         */
        public CustHouseTypeBean(String boxName, int boxChecked) {
            this.BoxName = boxName;
            this.BoxChecked = boxChecked;
        }
    }

    public class CustMotiveBean {
        /**
         * BoxName : 升值
         * BoxValue : SZ
         * BoxChecked : 0
         */

        public String BoxName;
        public String BoxValue;
        public int BoxChecked;

        /**
         * Like the other option constructors, this leaves BoxValue null.
         */
        public CustMotiveBean(String boxName, int boxChecked) {
            this.BoxName = boxName;
            this.BoxChecked = boxChecked;
        }
    }
}
