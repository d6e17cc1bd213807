package com.selbetor.luckymom.common;

/**
 * Because the route fields are compile-time constants, a caller compiled against them keeps its
 * own copy of the text, so a changed route only takes effect in code recompiled with this class.
 * The order in which the route fields are declared does not matter. Static initialization order
 * does matter for HOST and FILE_HOST, which are computed while the class loads. FILE_HOST copies
 * Constants.QINIUYUN, so it starts out as that address until something assigns it.
 */
public class Urls {


	/**
	 * Prefix for the mobile routes. It must end with a slash because the version segment is
	 * appended directly after it; without the slash, "mobile" and "v1" would run together.
	 * Changing this prefix moves every MOBILE path at once.
	 */
	private static final String MOBILE = "mobile/";
	/**
	 * This is the second route prefix and follows the same trailing-slash rule as MOBILE. Exactly
	 * five routes use it: the dictionary lookup by parent id, the hospital info query, the
	 * department query, the doctor query and the Qiniu token route. Those five therefore resolve
	 * to ".../console/v1/...", while every other route resolves under ".../mobile/v1/...". Moving
	 * a route from one prefix to the other changes only that path segment.
	 */
	private static final String CONSOLE = "console/";

	/** 获取孕妇信息 */
	public static final String PREGNANT_GETGPREGNANT = MOBILE + "v1/pregnant/getGpregnant";


	/** -----------------------------------------------HB--------------------------------------------------------------------- */
	
	/** 根据父节点获取数据字典项 */
	public static final String USERS_GETBYPARENTID = CONSOLE + "v1/dictionary/getByParentId";
	/** 账号密码登录 */
	public static final String USERS_LOGINBYMOBILEANDPWD = MOBILE +"v1/users/loginByMobileAndPwd";
	/** 医院和默认报警信息 */
	public static final String HOSPITAL_GETDEFAULTANDWARNINGCONFIG = MOBILE + "v1/hospital/getDefaultAndWarningConfig";
	/** 附近的医院 */
	public static final String HOSPITAL_GETHOSPITAL = MOBILE + "v1/hospital/getHospital";
	/** 获取所有地区列表api */
	public static final String AREA_GETLIST = MOBILE + "v1/area/getList";
	/** 获取地址列表*/
	public static final String ADDRESS_GETALL = MOBILE + "v1/address/getAll";
	/** 保存地址*/
	public static final String ADDRESS_SAVE = MOBILE + "v1/address/save";
	/** 删除地址*/
	public static final String ADDRESS_DELETEADDRESS = MOBILE + "v1/address/deleteAddress";

	/** 获取系统默认套餐及医院套餐 */
	public static final String USERS_GETPACKAGEBYHOSPITALIDANDTYPE = MOBILE + "v1/packageHospital/getPackageByHospitalIdAndType";
	/** 根据套餐和医院信息获取新的医院信息和套餐信息 */
	public static final String HOSPITAL_GETHOSPITALPAYBYPARAM = MOBILE + "v1/hospital/getHospitalPayByParam";
	/** 根据医院ID和信息获取套餐 */
	public static final String PACKAGEHOSPITAL_GETPACKAGEBYHOSPITALIDANDINFO = MOBILE + "v1/packageHospital/getPackageByHospitalIdAndInfo";

	/** 查询购物车*/
	public static final String SHOPPINGCART_GETSHOPPINGCAT = MOBILE + "v1/shoppingCart/getShoppingCat";
	/** 购物车保存*/
	public static final String SHOPPINGCART_SAVEMOBILECART = MOBILE + "v1/shoppingCart/saveMobileCart";

	/** 根据订单id查询状态 */
	public static final String ORDER_GETORDERSTATUS = MOBILE + "v1/order/getOrderStatus";
	/** 订单保存*/
	public static final String ORDER_SAVE = MOBILE + "v1/order/save";
	/** 订单数量 */
	public static final String ORDER_GETORDERCOUNT= MOBILE + "v1/order/getOrderCount";
	/** 订单id查询订单 */
	public static final String ORDER_GETORDERDETAIL = MOBILE + "v1/order/getOrderDetail";
	/** 物流信息 */
	public static final  String LOGISTICS_GETLOGISTICS = MOBILE + "v1/logistics/getLogistics";

	/** 订单保存(购物车结算使用) */
	public static final String ORDER_SAVEFORSHOPPINGCARTMOBILE = MOBILE + "v1/order/saveForShoppingCartMobile";

	/** 体重录入*/
	public static final String WEIGHT_SAVEORMODIFY = MOBILE + "v1/weight/saveOrModify";
	/** 获取体重身高 */
	public static final String WEIGHT_GETFONTWEIGHTHEIGHT = MOBILE + "v1/weight/getFontWeightHeight";
	/** 获取体重状态 */
	public static final String WEIGHT_GETFONTWEIGHTSTATUS = MOBILE + "v1/weight/getFontWeightStatus";
	/** 体重曲线报告 */
	public static final String WEIGHT_GETWEIGHTCURVEREPORT = MOBILE + "v1/weight/getWeightCurveReport";
	/** 体重历史记录 */
	public static final String WEIGHT_GETWEIGHTHISTORY = MOBILE + "v1/weight/getWeightHistory";

	/** 账户余额 */
	public static final String ORDER_GETBALANCEDETAIL = MOBILE + "v1/order/getBalanceDetail";
	/** 订单续费 */
	public static final String ORDER_ORDERRENEW = MOBILE + "v1/order/orderRenew";
	
	/** 录入检测设备信息 */
	public static final String MONITOR_INSPECTEQUIPMENT = MOBILE + "v1/monitor/inspectMonitorInfo";
	/** 录入检测医院信息 */
	public static final String MONITOR_INSPECTHOSPITAL= MOBILE + "v1/monitor/inspectHospital";

	/** 保存用户孕史 */
	public static final String PREGNANT_SAVE = MOBILE + "v1/pregnant/save";
	/** 孕史字典项 */
	public static final String PREGNANT_GETDICTIONARYALL = MOBILE + "v1/pregnant/getDictionaryAll";
	/** 获取丈夫信息 */
	public static final String PREGNANT_GETHUSBANDINFOBYPREGNANTID = MOBILE + "v1/pregnant/getHusbandInfoByPregnantId";
	/** 保存丈夫信息 */
	public static final String PREGNANT_SAVEHUSBANDINFO = MOBILE + "v1/pregnant/saveHusbandInfo";

	/** 查詢配置*/
	public static final String MONITORTARGET_GETCONDITIONBYUSER = MOBILE + "v1/monitorTarget/getConditionByUser";	
	/** 添加报警条件 */
	public static final String MONITORTARGET_ADDCONDITION = MOBILE + "v1/monitorTarget/addCondition";
	/** 保存项目记录 */
	public static final String PROJECTS_SAVEPROJECTSRECORD = MOBILE + "v1/projects/saveProjectsRecord";
	/** 按日查询项目列表*/
	public static final String PROJECTS_GETPROJECTBYUSERDAY = MOBILE + "v1/projects/getProjectByUserDay";
	/** 根据父节点查询项目列表*/
	public static final String PROJECTS_GETPROJECTBYPARENTID = MOBILE + "v1/projects/getProjectByparentId";
	/** 添加或更新项目 */
	public static final String PROJECTS_SAVEORUPDATEGPROJECTS = MOBILE + "v1/projects/saveOrUpdateGprojects";
	/** 更新项目记录*/
	public static final String PROJECTS_UPDATEPROJECTSRECORD = MOBILE + "v1/projects/updateProjectsRecord";
	/** 删除项目记录*/
	public static final String PROJECTS_DELETEPROJECTSRECORD = MOBILE + "v1/projects/deleteProjectsRecord";

	/** 血糖压添加 */
	public static final String MONITOR_SAVEMONITOR = MOBILE + "v1/monitor/saveMonitor";
	/** 血糖压列表（分页） */
	public static final String MONITOR_GETMONITORHISTORY = MOBILE + "v1/monitor/getMonitorHistory";
	/** 根据监测类型查询条件 */
	public static final String MONITORTARGET_GETCONDITONBYMONITORTYPEID = MOBILE + "v1/monitorTarget/getConditonByMonitorTypeId";
	/** 获取血糖血压*/
	public static final String PROJECTS_GETSUGARANDPRESSURE = MOBILE + "v1/projects/getSugarAndPressure";
	/** 获取监测的血糖血压 */
	public static final String MONITOR_GETSUGARANDPRESSURE = MOBILE + "v1/monitor/getSugarAndPressure";

	/** 获取今日监测列表 */
	public static final String MONITOR_GETTODAYMONITORLIST = MOBILE + "v1/monitor/getTodayMonitorList";
	/** 获取监测记录*/
	public static final String MONITOR_GETMONITORLIST = MOBILE + "v1/monitor/getMonitorList";
	/** 获取监测属性*/
	public static final String MONITOR_GETMONITORPROPERTYLIST = MOBILE + "v1/monitorType/getMonitorPropertyList";
	/** 获取监测类型属性*/
	public static final String MONITORTYPE_GETMONITORPROPERTY = MOBILE + "v1/monitorType/getMonitorProperty";

	/** 获取图表数据 */
	public static final String MONITOR_GETCHARTFORM = MOBILE + "v1/monitor/getChartForm";
	/** 获取曲线数据 */
	public static final String MONITOR_GETCURVEFORM = MOBILE + "v1/monitor/getCurveForm";
	/** 获取统计数据 */
	public static final String MONITOR_GETSTATISTICSFROM = MOBILE + "v1/monitor/getStatisticsFrom";
	/** 获取目标值*/
	public static final String MONITORTARGET_GETUSERTARGET = MOBILE + "v1/monitorTarget/getUserTarget";
	/** 更新目标值*/
	public static final String MONITORTARGET_UPDATEUSERTARGET = MOBILE + "v1/monitorTarget/updateUserTarget";
	/**获取医院信息*/
	public static final String HOSPITAL_INFO = CONSOLE + "v1/hospital/get";
	/**获取某医院科室*/
	public static final String DEPARTMENT_GETBYHOSPITALID = CONSOLE + "v1/department/getByHospitalId";
	/**获取某医院某科室的医生*/
	public static final String DOCTOR_GETBYHOSPITALID = CONSOLE + "v1/doctor/getByHospitalId";

	/** 保存孕妇基本信息 */
	public static final String PREGNANT_SAVINGBASEINFO = MOBILE + "v1/pregnant/savingBaseInfo";
	/** 风险核查类型 */
	public static final String RISKPREGNANT_LIST = MOBILE + "v1/riskPregnant/list";
	/** 风险核查保存 */
	public static final String RISKPREGNANT_SAVE = MOBILE + "v1/riskPregnant/save";
	/** 风险核查删除 */
	public static final String RISKPREGNANT_DELETE = MOBILE + "v1/riskPregnant/delete";
	
	/** 今日提醒 */
	public static final String REMINDRESULT_GETTODAYREMIND = MOBILE + "v1/remindResult/getTodayRemind";
	/** 用户提醒列表 */
	public static final String REMINDRESULT_GETLISTBYUSERID= MOBILE + "v1/remindResult/getListByUserId";
	/** 保存或更新结算*/
	public static final String ORDERCLEARING_SAVEORUPDATECLEARING = MOBILE + "v1/orderClearing/saveOrUpdateClearing";

	/** 获取提醒*/
	public static final String REMINDRESULT_GET= MOBILE + "v1/remindResult/get";
	/** 更新提醒状态*/
	public static final String REMINDRESULT_UPDATESTATUS= MOBILE + "v1/remindResult/updateStatus";
	/** 更新提醒时间*/
	public static final String REMINDRESULT_UPDATEREMINDTIME= MOBILE + "v1/remindResult/updateRemindTime";


	/** 获取用户信息*/
	public static final String MONITORTARGET_GETUSERINFO = MOBILE + "v1/monitorTarget/getUserInfo";
	/** 获取用户信息及条件*/
	public static final String BLOODSUGARPRESSUREMANAGE_GETUSERINFOANDCONDITION = MOBILE + "v1/bloodSugarPressureManage/getUserInFoAndCondition";
	/** 按日期获取记录详情*/
	public static final String BLOODSUGARPRESSUREMANAGE_GETRECORDDETAILSBYDATE = MOBILE + "v1/bloodSugarPressureManage/getRecordDetailsByDate";
	/** 获取血糖检测记录*/
	public static final String BLOODSUGARPRESSUREMANAGE_GETRECORDHISTORY = MOBILE + "v1/bloodSugarPressureManage/getRecordHistory";
	/** 获取推送历史*/
	public static final String PUSHRECORD_GETPUSHHISTORYOFJG = MOBILE + "v1/pushRecord/getPushHistoryOfJG";
	/** 设置已经读取*/
	public static final String PUSHRECORD_SETALREADYREAD = MOBILE + "v1/pushRecord/setAlreadyRead";

	/** 成长记录 */
	public static final String GROWTH_GETBYUSERID = MOBILE + "v1/growth/getByUserId";


	/**
	 * -----------------------------------------------七牛接口---------------------------------------------------------------------
	 */
	public static final String UTILS_GETQINIUTOKEN = CONSOLE + "v1/utils/getQiNiuToken";
	/**
	 * -----------------------------------------------首页---------------------------------------------------------------------
	 */
	/** 获取七日数据 */
	public static final String MONITOR_GETLASTQUANTITYPRESENTATION = MOBILE + "v1/monitor/getLastQuantityPresentation";
	/** 获取监测详情*/
	public static final String MONITOR_GETMONITORDETAILS = MOBILE + "v1/monitor/getMonitorDetails";

	/** 获取移动监测记录*/
	public static final String MONITOR_GETMOVEHISTORY = MOBILE + "v1/monitor/getMoveHistory";
	/** 获取移动监测记录数值*/
	public static final String MONITOR_GETMOVECOUNT = MOBILE + "v1/monitor/getMoveCount";
	/** 缩减数据*/
	public static final String MONITOR_REDUCEPRESENTATION = MOBILE + "v1/monitor/reducePresentation";

	/**
	 * -----------------------------------------------内容分类 储存---------------------------------------------------------------------
	 */
	/** 内容管理主体分类接口*/
	public static final String CONTENTINFO_GETCATEGORYCONTENTLROOT = MOBILE + "v1/contentInfo/getCategoryContentlRoot";
	/** 某分类下的所有内容列表*/
	public static final String CONTENTINFO_GETCONTENTBYCATEGORYID = MOBILE + "v1/contentInfo/getContentByCategoryId";
	/** 获取收藏列表*/
	public static final String CONTENTINFO_GETCOLLECTIONBYUERID = MOBILE + "v1/contentInfo/getCollectionByUerId";
	/** 获取栏目内容*/
	public static final String COLUMNCONTENT_GETEFFECTIVECONTENTBYCODE = MOBILE + "v1/columnContent/getEffectiveContentByCode";

	/**
	 * -----------------------------------------------first---------------------------------------------------------------------
	 */
	/** 初始化拿到版本更新信息 */
	public static final String VERSION_GETLASTVERSION= MOBILE + "v1/version/getLastVersion";
	/** 微信AppAPI */
	public static final String USERS_WECHATLOGINFORAPP = MOBILE + "v1/wechat/wechatLoginForApp";
	/** 第三方登录完成绑定手机号API */
	public static final String WECHAT_WECHATLOGINFORAPPBINDINGMOBILE = MOBILE + "v1/wechat/wechatLoginForAppBindingMobile";
	/**
	 * -----------------------------------------------我---------------------------------------------------------------------
	 */
	/** 获取个人信息指标*/
	public static final String USERS_GETUSERINFO = MOBILE + "v1/users/getUserInfo";
	/** 编辑手机号*/
	public static final String USERS_EDITEPHONE = MOBILE + "v1/users/editePhone";
	/** 编辑个人信息*/
	public static final String USERS_EDITE = MOBILE + "v1/users/edite";
	/** 发送验证码*/
	public static final String USERS_SENDVERIFICATIONCODE = MOBILE + "v1/users/sendVerificationCode";
	/** 验证码登录*/
	public static final String USERS_LOGINBYCODE = MOBILE + "v1/users/loginByMobileAndCode";

	/** app支付宝API */
	public static final String ORDER_ALIAPPPAY = MOBILE + "v1/wechatPay/aliAppPay";
	/** 微信支付API */
	public static final String ORDER_WXAPPPAY = MOBILE + "v1/wechatPay/wxAppPay";

	/** 项目群主域名地址 */
	public static String HOST = getHost();

	/** The other application ids' server, for the area and hospital lists (UserManager) */
	public static String GENERAL_HOST = "https://api.healthapp.example/";

	/** 七牛上传域名 (the upload host, optionally with a path, that the Qiniu SDK posts files to) */
	public static String UPLOAD_HOST = "upload.qiniup.com";

	/** 七牛文件地址前缀 (uploaded files are served at FILE_HOST + key; Constants.QINIUYUN unless pointed elsewhere) */
	public static String FILE_HOST = Constants.QINIUYUN;

	/** 项目群主域名地址 */
	private static String getHost() {
		// Returns KF on every call, so HOST starts as KF's https address. This works during class
		// initialization even though KF is declared further down. KF is a static final String set
		// to a literal, which makes it a compile-time constant, so its value is inlined here
		// rather than read from a field that is not yet set. If KF were changed to anything
		// computed at run time, HOST would be initialized to null, because static fields are set
		// in textual order and HOST comes first. To use another server, return that address here
		// or assign HOST later; the routes themselves carry no host and stay unchanged either way.
		return KF;
	}
	
	/* 测试服务器 */
	private static final String YL = "http://203.0.113.10:5555/";
	
	/* 测试服务器 */
	private static final String QP = "http://192.168.1.41:5555/";
	
	/* 测试服务器 */
	private static final String LB = "http://192.168.1.123:5555/";
	
	/* 线上服务器 */
	public static final String KF = "https://api.mamacare.example/";
	
	/* H5 域名 */
	private static final String CS = "https://wechat.mamacare.example:25558/";

	/* 网络地址选择 */
	private static final int NET_ADDRESS = 0;

	/* H5 域名 */
	public static String getWebHost() {
		return "https://protocol.mamacare.example/";
	}


}
