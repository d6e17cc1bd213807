/*
 * Empty subclass of JPush's JCommonService that adds no behaviour.
 */
package com.selbetor.luckymom.service;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {
}
