package com.qz.qian.http.bean;

import java.util.List;

public class MyRedpacketDataBean extends HttpBeanBase {
	// { "totalRows": 2, "pageNum": 1, "list": [ { "addTime": "2014-11-06 12:48:49:837", "id": 33, "isUsed": 0, "lowestTenderAmount": 100, "rpName": "抵用红包", "rpType": 2, "useVoucherValue": 0.22, "validDate": "2015-01-05", "voucherAmount": 100, "voucherType": 1, "voucherValue": 66.66 }, { "addTime": "2014-11-06 12:49:28:806", "id": 34, "isUsed": 0, "lowestTenderAmount": 100, "rpName": "抵用红包", "rpType": 2, "useVoucherValue": 0.22, "validDate": "2015-01-08", "voucherAmount": 100, "voucherType": 1, "voucherValue": 66.66 } ], "totalPages": 1 }
	private ResultDataBean resultData;

	public ResultDataBean getResultData() {
		return resultData;
	}

	public void setResultData(ResultDataBean resultData) {
		this.resultData = resultData;
	}

	public class ResultDataBean {
		/**
		 * The paging keys in the sample response (totalRows, pageNum, totalPages) have no fields
		 * in this class, so only the list is kept.
		 */
		private List<RedpacketBase> list;

		public List<RedpacketBase> getList() {
			return list;
		}

		public void setList(List<RedpacketBase> list) {
			this.list = list;
		}
	}

}
