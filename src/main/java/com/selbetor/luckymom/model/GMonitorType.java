package com.selbetor.luckymom.model;

/**
 * A monitor type as the Detection tab lists it. serviceType: 1 fetal heart, 2 fetal monitoring,
 * 3 blood sugar, 4 blood pressure. select and monitorJudgeVO are kept on the client.
 */
public class GMonitorType {

    private String id;
    private String name;
    private String imgUrl;
    private String maxImgUrl;
    private String commodityId;
    private int serviceType;
    private boolean select;
    private MonitorJudgeVO monitorJudgeVO;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getMaxImgUrl() {
        return maxImgUrl;
    }

    public String getCommodityId() {
        return commodityId;
    }

    public int getServiceType() {
        return serviceType;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public MonitorJudgeVO getMonitorJudgeVO() {
        return monitorJudgeVO;
    }

    public void setMonitorJudgeVO(MonitorJudgeVO monitorJudgeVO) {
        this.monitorJudgeVO = monitorJudgeVO;
    }
}
