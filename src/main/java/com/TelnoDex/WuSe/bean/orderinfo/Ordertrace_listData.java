package com.TelnoDex.WuSe.bean.orderinfo;

import com.TelnoDex.WuSe.bean.OrderTrackData;

/**
 * 订单详情 订单跟踪的一条: the same row as OrderTrackData (trackdate, description).
 */
public class Ordertrace_listData extends OrderTrackData {

}
