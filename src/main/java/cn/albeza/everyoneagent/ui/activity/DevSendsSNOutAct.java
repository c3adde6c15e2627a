package cn.albeza.everyoneagent.ui.activity;

import cn.albeza.everyoneagent.bean.DevManageInfo;

import java.util.ArrayList;
import java.util.Map;

/**
 * 自主拨机 机具下发 for devices picked by SN: DevXfSNFragment hands the checked devices over as a
 * map keyed by SN under "gropuCheckMpas"; the sending is DevSendOutAct's.
 */
public class DevSendsSNOutAct extends DevSendOutAct {

    @Override
    public void initData() {
        Map<String, DevManageInfo.DataBeanX.DataBean> checked =
                (Map<String, DevManageInfo.DataBeanX.DataBean>) bundle.getSerializable("gropuCheckMpas");
        bundle.putSerializable("groupCheckList", new ArrayList<>(checked.values()));
        super.initData();
    }
}
