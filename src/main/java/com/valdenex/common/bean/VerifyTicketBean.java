package com.valdenex.common.bean;

import com.valdenex.common.basebean.BaseResponse;

/**
 * Usable ticket for a route; ticket id 0 means none.
 */
public class VerifyTicketBean implements BaseResponse {

    private TicketBean ticket;

    public TicketBean getTicket() {
        return ticket;
    }

    /**
     * The ticket found.
     */
    public static class TicketBean {

        private int id;
        private String goodsName;

        public int getId() {
            return id;
        }

        public String getGoodsName() {
            return goodsName;
        }
    }
}
