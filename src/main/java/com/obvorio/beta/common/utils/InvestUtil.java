/*
 * Formats investment data for display. It splits a project name into name and issue parts, maps
 * trade status codes to status text, and turns a progress ratio into a whole percentage. The
 * overloads that take text keep it when it is non-empty and otherwise use the code-based mapping.
 */
package com.obvorio.beta.common.utils;

import android.text.TextUtils;

public class InvestUtil {

	public static String getProjectName(String project_name) {
		return getProjectNameAndIssue(project_name)[0];
	}

	public static String getProjectIssue(String project_name) {
		return getProjectNameAndIssue(project_name)[1];
	}

	// the last 12 characters of a project name are its issue number
	public static String[] getProjectNameAndIssue(String project_name) {
		// Null or empty input gives two empty strings. A 15-character name splits into its first 3
		// and last 12 characters, and a non-empty name shorter than 12 throws
		// StringIndexOutOfBoundsException.
		String[] proNameAndIssue = new String[] { "", "" };
		if (!TextUtils.isEmpty(project_name)) {
			proNameAndIssue[0] = project_name.substring(0,
					project_name.length() - 12);
			proNameAndIssue[1] = project_name.substring(project_name.length()
					- 12);

		}
		return proNameAndIssue;
	}

	public static String getTradStatusText(int tradStatus) {
		String txtStatus = "";
		// Codes without a case, including 11, give an empty string.
		switch (tradStatus) {
		case 10:
			txtStatus = "已投标，待起息";
			break;
		case 12:
			txtStatus = "待回收本金收益";
			break;
		case 13:
			txtStatus = "回收完成";
			break;
		case 16:
			txtStatus = "投标失败，待退款";
			break;
		case 41:
			txtStatus = "投标失败，已退款";
			break;
		case 20:
			txtStatus = "处理中";
			break;
		case 52:
			txtStatus = "清算中";
			break;
		case 30:
			txtStatus = "支付失败";
			break;
		}
		return txtStatus;
	}

	public static String getTradStatusText(int tradStatus, int repayDate) {
		String txtStatus = "";
		// Codes 10, 11 and 12 build their text from repayDate, so 5 gives "5天后回收"; all other codes
		// use the single-argument mapping.
		switch (tradStatus) {
		case 10:
		case 11:
		case 12:
			txtStatus = repayDate + "天后回收";
			break;
		default:
			txtStatus = getTradStatusText(tradStatus);
			break;
		}
		return txtStatus;
	}

	public static String getTradStatusText(String txtStatus, int tradStatus) {
		if (TextUtils.isEmpty(txtStatus)) {
			txtStatus = getTradStatusText(tradStatus);
		}
		return txtStatus;
	}

	public static String getTradStatusText(String txtStatus, int tradStatus,
			int repayDate) {
		if (TextUtils.isEmpty(txtStatus)) {
			txtStatus = getTradStatusText(tradStatus, repayDate);
		}
		return txtStatus;
	}

	public static int getProgress(String progress) {
		int pro = 0;
		try {
			// Null or unparsable text is caught and gives 0.
			double  num = Double.valueOf(progress);
			pro = getProgress(num);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pro;
	}
	
	// converts a ratio to a percentage, keeping values strictly between 0 and 100 away from both ends
	public static int getProgress(double num) {
		int pro = 0;
		// For example, 0.004 becomes 0.4 and shows as 1, 0.995 becomes 99.5 and shows as 99, and
		// 0.5 goes to NumberUtils.getIntNumber(50.0). Negative input, or input above 1, matches no
		// branch and stays 0.
		if(num*100 == 0){
			pro = 0;
		}else if(num*100 == 100){
			pro = 100;
		}else if(num*100 > 0 && num*100 <= 1){
			pro = 1;
		}else if(num*100 > 1 && num*100 < 99){
			pro = NumberUtils.getIntNumber(num*100);
		}else if(num*100 >=99 && num*100 <100){
			pro = 99;
		}
		return pro;
	}
}
