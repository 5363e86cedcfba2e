/*
 * Result of one web service call: a state code, the parsed object or an error message, request
 * identifiers, and timing figures measured from creation.
 */
package com.jc.babytree.http;

import android.view.View;

/**
 * @Description: WebService调用返回基类
 */
public class WebResponse {

    public final static int SUCCESS = 0x100000;
    /**
     * Codes follow on from SUCCESS, so FAIL is 0x100001, XmlPullParserException 0x100002,
     * NullPointerException 0x100003 and PROGRESS 0x100004.
     */
    public final static int FAIL = SUCCESS + 1;
    public final static int XmlPullParserException = FAIL + 1;
    public final static int NullPointerException = XmlPullParserException + 1;
    public final static int PROGRESS = NullPointerException + 1;

    public int requestType;
    /**
     * 请求错误码
     */
    public int state;
    public int fetchDataType;
    public String feedback;
    /**
     * 调用方法的请求码
     */
    public int methodType;
    public Object responseObject;
    public View progressView;
    /**
     * 创建时开始计时
     */
    public long mStart = System.currentTimeMillis();
    public String mRequestDuration;
    public String mDuration;
    public long mEnd;
    public String mParseDuration;

    public boolean isCacheData = false;// 是否是缓存

    public WebResponse() {
    }

    public WebResponse(int state, Object responseDatas) {
        this.state = state;
        this.responseObject = responseDatas;
    }

    public void setRequestDuration() {
        mEnd = System.currentTimeMillis();
        // Seconds as text: a call that ends 1500 ms after creation gives "1.5".
        mRequestDuration = String.valueOf((mEnd - mStart) / 1000.0);
    }

    public void setDuration() {
        long end = System.currentTimeMillis();
        mDuration = String.valueOf((end - mStart) / 1000.0);
        // Reads mEnd, so setRequestDuration must run first; the parse time is the span between the
        // two calls, and the total time is measured from creation.
        mParseDuration = String.valueOf((end - mEnd) / 1000.0);
    }

    public String getRequestDuration() {
        return mRequestDuration;
    }

    public String getDuration() {
        return mDuration;
    }

	@Override
	public String toString() {
		return new StringBuilder(String.valueOf(mDuration)).append("s =")
				.append(mRequestDuration).append("+")
				.append(mParseDuration).toString();
	}
    
}
