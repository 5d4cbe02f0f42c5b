package com.TelnoDex.WuSe.protocal;

/**
 * 场景数据管理器：StepActivity 持有的每个界面的数据源。
 */
public class SceneDataManager {

}
