/*
 * Wraps a MessageWrap holding a list of MessageInfo plus a count, as the data payload of a
 * RequestBean.
 */
package com.cynemex.taxicommon.data.bean;

import com.cynemex.base.request.RequestBean;
import com.cynemex.taxicommon.data.entity.MessageInfo;

import java.util.List;

public class MessageBean extends RequestBean {
    private MessageWrap data;

    public MessageWrap getData() {
        return data;
    }

    public void setData(MessageWrap data) {
        this.data = data;
    }

    public static class MessageWrap {
        private List<MessageInfo> list;
        private Integer count;

        public List<MessageInfo> getList() {
            return list;
        }

        public void setList(List<MessageInfo> list) {
            this.list = list;
        }

        /**
         * A null count, for example one never set, comes back as 0, so callers always get a
         * non-null Integer.
         */
        public Integer getCount() {
            return count == null ? 0 : count;
        }

        public void setCount(Integer count) {
            this.count = count;
        }
    }
}
