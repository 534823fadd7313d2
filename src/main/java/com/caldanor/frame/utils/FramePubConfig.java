/*
 * Spring-managed holder that exposes its injected module settings through a static instance and
 * also carries shared string keys and numeric limits. init runs after Spring injects the fields:
 * it stores the bean in the static slot, pushes the master address into PaasSysInfo and logs the
 * settings. Until init has run, getInstance returns null, so static callers must run after the
 * container has started this bean.
 */
package com.caldanor.frame.utils;

import com.ucloud.paas.agent.PaasSysInfo;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * <p>Title: FramePubConfig</p>
 * <p>Description: 公共配置</p>
 *
 */
@Component
public class FramePubConfig {
    /**
     * Logger for the injected settings reported once by init.
     */
    private static final Logger log = LoggerFactory.getLogger(FramePubConfig.class);

    private static FramePubConfig framePubConfig = null;

    @PostConstruct
    public void init() {
        // Must run before the next line, because getInstance is called there and would still
        // return null, throwing NullPointerException.
        framePubConfig = this;
        PaasSysInfo.getInstance().setIpAddress("http://" + getInstance().cm_master+"/");

        log.info("cm_master===" + getInstance().cm_master);
        log.info("whetherCacheUserAndOrg===" + getInstance().whetherCacheUserAndOrg);
        log.info("MODEL_NAME===" + getInstance().MODEL_NAME);
        log.info("powerUrl===" + getInstance().powerUrl);
    }

    /**
     * The constructor is private, so instances come from the Spring container, which can call it
     * by reflection, not from callers using new.
     */
    private FramePubConfig() {
    }

    /**
     * Returns whichever bean init stored most recently; null before init.
     */
    public static FramePubConfig getInstance() {
        return framePubConfig;
    }

    //导出报表每页行数
    public static final int MAX_DOWNLOAD_COUNT = 100;
    //导出excel每次写入临时文件的大小，单位B
    public static final int OUTPUT_SIZE = 1024 * 4;

    /**
     * Plain string keys shared between modules; their values, not their names, must match what the
     * other side reads.
     */
    public static final String JOB_ID = "jobID";
    public static final String JOB_CODE = "jobCode";
    public static final String JOB_TITLE = "jobTitle";
    //业务参数列
    public static final String BIZ_STRCOLUMN1 = "strColumn1";
    /**
     * The string columns run from 1 to 7 and the date columns from 1 to 2; keys beyond these have
     * no constants.
     */
    public static final String BIZ_STRCOLUMN2 = "strColumn2";
    public static final String BIZ_STRCOLUMN3 = "strColumn3";
    public static final String BIZ_STRCOLUMN4 = "strColumn4";
    public static final String BIZ_STRCOLUMN5 = "strColumn5";
    public static final String BIZ_STRCOLUMN6 = "strColumn6";
    public static final String BIZ_STRCOLUMN7 = "strColumn7";
    public static final String BIZ_DATCOLUMN1 = "datColumn1";
    public static final String BIZ_DATCOLUMN2 = "datColumn2";

    //用于获取反馈id
    public static final String FDBK_ID = "fdbk_id";

    //辅表id
    public static final String ASSIST_TABLE_ID = "ASSIST_TABLE_ID";
    //总表id
    public static final String GENERAL_TABLE_ID = "GENERAL_TABLE_ID";
    //数据表名
    public static final String OBJECT_TABLE = "OBJECT_TABLE";
    //数据ID
    public static final String OBJECT_ID = "OBJECT_ID";
    //创建人ID
    public static final String CREATE_USER = "create_user";
    //开始人ID
    public static final String initiator = "initiator";
    //派遣人ID
    public static final String disAssignObjectId = "disAssignObjectId";
    //派遣人Name
    public static final String disAssignObjectName = "disAssignObjectName";
    //用户派遣人
    public static final String DISPATCH_OBJECT_TYPE_MEMBER = "MEMBER";
    //部门派遣人
    public static final String DISPATCH_OBJECT_TYPE_ORG = "ORG";
    //网格派遣人
    public static final String DISPATCH_OBJECT_TYPE_GRID = "GRID";
    //工单数据来源
    public static final String SOURCE = "source";
    //树根节点自定义属性
    public static final String IS_ROOT = "isRoot";
    //部门名称
    public static final String ORG_NAME = "orgName";
    //部门编码
    public static final String ORG_CODE = "orgCode";

    // 操作行为类型
    public static final String ACTION_TYPE = "actionType";
    //关键字
    public static final String RELATEDDISPATCHID = "relatedDispatchId";
    //父工单id
    public static final String ROOT_DISPATCH_ID = "ROOT_DISPATCH_ID";
    /**
     * Alongside ROOT_DISPATCH_ID, these keys let a dispatch refer to its root and to its direct
     * parent.
     */
    public static final String PARENT_DISPATCH_ID = "PARENT_DISPATCH_ID";
    public static final String DISPATCH_ID = "DISPATCH_ID";
    //申请办理父工单id
    public static final String APPLY_ID = "APPLY_ID";

    /**
     * The value "ROOT_PROCESSINSTID" lacks the underscores of the constant's name, so lookups must
     * use this exact spelling.
     */
    public static final String ROOT_PROCESS_INST_ID = "ROOT_PROCESSINSTID";
    public static final String PARENT_PROCESS_INST_ID = "PARENT_PROCESS_INST_ID";

    /**
     * Yes and no flag values written as single letters.
     */
    public static final String Y = "Y";
    public static final String N = "N";



    //转发字符串
    public static final String success = "success";
    /**
     * Together with success and data, these name the fields of a forwarding result.
     */
    public static final String msg = "msg";
    public static final String data = "data";
    /**
     * Same value as ACTION_TYPE, so either constant addresses the same key.
     */
    public static final String actionType = "actionType";
    public static final String operationAction = "operationAction";
    public static final String undefined = "undefined";
    //自定义
    public static final String processInstID = "processInstID";
    public static final String businessRootProcessInstId = "businessRootProcessInstId";
    public static final String approvalStatus = "approvalStatus";
    public static final String pageType = "pageType";
    public static final String turnToSend = "turnToSend";
    //子流程转发
    public static final String s_subTurnToSend = "s_subTurnToSend";
    public static final String mainFormId = "mainFormId";
    //多个表单中为了记录mainFormId2
    public static final String mainFormId2 = "mainFormId2";
    public static final String woCode = "woCode";
    public static final String objectId = "objectId";
    public static final String useIframe = "useIframe";
    public static final String areaName = "areaName";

    public static final String components = "components";
    public static final String url = "url";
    public static final String showType = "showType";
    public static final String titleStatus = "titleStatus";
    public static final String submitStatus = "submitStatus";
    public static final String saveStatus = "saveStatus";
    public static final String hide = "hide";
    public static final String show = "show";

    //树表
    public static final String win = "win";

    //前端传请求号
    public static final String reqId = "reqId";
    //返回值含有vo的
    public static final String vo = "vo";
    //查询人员前端分为查询人员和查询组
    public static final String queryType = "queryType";
    //查询人员sql中查子数
    public static final String subType = "subType";

    public static final String areas = "areas";
    public static final String links = "links";
    public static final String type = "type";

    //目前节点类型包括soap和sms
    public static final String soap = "soap";
    public static final String sms = "sms";

    // 业务系统已签名错误常量
    public static final String REQUEST_ERROR = "REQUEST_ERROR";

    public static final String MY_ERROR_PAGE_URL = "myErrorPage";
    public static final String MY_ERROR_PAGE_ERROR_MSG_C = "errorMsg";
    public static final String MY_ERROR_PAGE_ERROR_SHOW_BACK_LINK = "show_back_link";

    public static final String globalUniqueID = "globalUniqueID";
    public static final String globalUniqueUser = "globalUniqueUser";

    public static final String SUB_FLOW_ACTIVITY_DEF_ID = "subflowActivity";

    public static final String dtGridPager = "dtGridPager";

    public static final String FIRST_STEP_USER = "firstStepUser";

    public static final String db_table_id = "db_table_id";


    /**
     * Media type text meant for a controller's consumes setting.
     */
    public static final String CONTROLLER_CONSUMES_JSON = "application/json";

    /**
     * Not final, unlike the other constants here, so its value can be reassigned at runtime and
     * every reader then sees the new value.
     */
    public static Integer GROUP_COMPANY_ORG_ID = 1;

    /**
     * 主控服务地址
     */
    @Value("${mymodule.cm_master}")
    public String cm_master;

    /**
     * 模块名称
     */
    @Value("${mymodule.model_name}")
    public String MODEL_NAME = "";
    /**
     * 权限地址
     */
    @Value("${mymodule.powerUrl}")
    public String powerUrl = "";

    /**
     * 是否缓存组织机构与人员账号数据
     */
    @Value("${mymodule.whetherCacheUserAndOrg}")
    public boolean whetherCacheUserAndOrg;


    /**
     * 枚举值配置
     */
    @Value("${mymodule.enum_url}")
    public String enum_url;

}
