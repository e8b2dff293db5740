/*
 * Serializable holder for an error code, message and suggested solution.
 */
package com.ralsadex.mhs.android.tools;

import java.io.Serializable;

public class ErrorCodeInfo implements Serializable{
	public int errCode;
	public String errMsg;
	public String errSolution;
}
