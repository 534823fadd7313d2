/*
 * Base for web controllers, giving them form binding, request helpers and response writing. Its
 * InitBinder method registers custom property editors for Date, int, long and Timestamp on the
 * data binder. getUserEntity fetches the current user from the shared AAAAAdapter and stores it in
 * the session along with a login marker. The two end methods write a string body with a JSON or
 * HTML content type and then close the writer.
 */
package com.caldanor.frame.controller;

import com.caldanor.frame.adapter.AAAAAdapter;
import com.caldanor.frame.model.DateEdit;
import com.caldanor.frame.model.IntEdit;
import com.caldanor.frame.model.LongEdit;
import com.caldanor.frame.model.TimeStampEdit;
import com.caldanor.frame.utils.FramePubFun;
import com.ucloud.paas.proxy.aaaa.entity.UserEntity;
import com.ucloud.paas.proxy.aaaa.util.PaasAAAAException;

import java.sql.Timestamp;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.web.bind.ServletRequestDataBinder;
import org.springframework.web.bind.annotation.InitBinder;

@Component
public class BaseController {

    private static final Logger log = LoggerFactory.getLogger(BaseController.class);

    /**
     * Session attribute names: globalUniqueID stores its own name as a login marker, and
     * globalUniqueUser stores the UserEntity.
     */
    public static final String globalUniqueID = "globalUniqueID";// 判断登录的session
    public static final String globalUniqueUser = "globalUniqueUser";// 登录用户的session

    public static final String USERACCOUNT_HEADER = "TINY-AUTH-USERACCOUNT";// 登录用户的帐号
    
    /**
    * 页面传参时，需要用到的格式转化
    */
    @InitBinder
    protected void initBinder(ServletRequestDataBinder binder) {
        binder.registerCustomEditor(Date.class, new DateEdit());
        binder.registerCustomEditor(int.class, new IntEdit());
        binder.registerCustomEditor(long.class, new LongEdit());
        binder.registerCustomEditor(Timestamp.class, new TimeStampEdit());
    }
    
    
    /**
     * 获得租户编码，为空时返回 null
     */
    public String getTenantCode(HttpServletRequest request) {
        // Reads a request attribute, not a parameter. A value that is empty after normalising is
        // reported as null rather than an empty string.
        String tenantCode = FramePubFun.parseReqParameter(request.getAttribute("tenant_code"));
        
        if ("".equals(tenantCode)) {
        	return null;
        }
        return tenantCode;
    }
    
    /**
     * 获得用户对象，并放入session
     */
    public UserEntity getUserEntity(HttpServletRequest request) {
        try {
            // Session attributes are set only after getUser succeeds, and getSession creates a
            // session if none exists. On PaasAAAAException the trace is printed, the session is
            // left unchanged and null is returned.
            UserEntity userEntity = AAAAAdapter.getInstence().getUser();
            request.getSession().setAttribute(globalUniqueUser, userEntity);
            request.getSession().setAttribute(globalUniqueID, globalUniqueID);
            return userEntity;
        } catch (PaasAAAAException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 结束处理，并返回相关信息
     */
    public void endHandle(HttpServletResponse response,String result,boolean... isWriteLog) {
    	try {
    		// Logs only when the first optional flag is true. Extra flags are ignored, and a call
    		// with no flags skips the log.
    		if(isWriteLog!=null && isWriteLog.length>0 && isWriteLog[0]) {
    			log.info("===endHandle==="+result);
    		}
    		response.setContentType("application/json; charset=UTF-8");
        	response.getWriter().print(result);
        	// Closing the writer ends the body, so nothing more can be written afterwards. Errors
        	// are logged, not thrown to the caller.
        	response.getWriter().close();
		} catch (Exception e) {
			log.error("===endHandle===error==="+e.getMessage(),e);
		}    	
    }
    
    /**
     * 结束处理，并返回相关信息
     */
    public void endHandleTextHtml(HttpServletResponse response,String result,boolean... isWriteLog) {
    	try {
    		if(isWriteLog!=null && isWriteLog.length>0 && isWriteLog[0]) {
    			log.info("===endHandle==="+result);
    		}
    		// Same steps as endHandle, but the body is marked as UTF-8 HTML instead of JSON.
    		response.setContentType("text/html; charset=UTF-8");
        	response.getWriter().print(result);
        	response.getWriter().close();
		} catch (Exception e) {
			log.error("===endHandle===error==="+e.getMessage(),e);
		}    	
    }
    
    
}
