/*
 * Gives a single shared, eagerly built subclass of AAAAService, reached through getInstence, and
 * adds getAuthorization. That method reads the caller's credential from the current servlet
 * request.
 */
package com.caldanor.frame.adapter;

import com.caldanor.frame.utils.FramePubFun;
import com.caldanor.frame.utils.HttpContextUtils;
import com.ucloud.paas.proxy.aaaa.AAAAService;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AAAAAdapter extends AAAAService{
    private static final Logger log = LoggerFactory.getLogger(AAAAAdapter.class);

    /**
     * Created when the class loads and returned by getInstence. The private constructor keeps it
     * the only instance.
     */
    private static final AAAAAdapter aaaaAdapter = new AAAAAdapter();

	private AAAAAdapter() {
	}
	
    public String getAuthorization() {
        String authorization = "";
        HttpServletRequest request = HttpContextUtils.getHttpServletRequest();
        // The Authorization header wins. The ExternalSystemAuthorization request attribute is used
        // only when the header is blank, and an empty string comes back when both are blank.
        if (StringUtils.isNotBlank(request.getHeader("Authorization"))) {
            authorization = request.getHeader("Authorization");
        }else if (StringUtils.isNotBlank(FramePubFun.objToString(request.getAttribute("ExternalSystemAuthorization")))) {
            authorization = FramePubFun.objToString(request.getAttribute("ExternalSystemAuthorization"));
        }
        return authorization;
    }
    
    public static AAAAAdapter getInstence() {
        return aaaaAdapter;
    }
	
}
