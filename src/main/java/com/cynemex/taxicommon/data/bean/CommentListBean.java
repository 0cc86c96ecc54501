/*
 * Wraps a CommentTagBean payload of CommentTag lists, grouped under five fields named one through
 * five, as a RequestBean response.
 */
package com.cynemex.taxicommon.data.bean;

import com.cynemex.base.request.RequestBean;
import com.cynemex.taxicommon.data.entity.CommentTag;

import java.io.Serializable;
import java.util.List;

public class CommentListBean extends RequestBean {

    private static final long serialVersionUID = 574675330515339125L;
    private CommentTagBean data;

    public CommentTagBean getData() {
        return data;
    }

    public void setData(CommentTagBean data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so each instance keeps an implicit reference to its enclosing
     * CommentListBean and can only be created from one; Java serialisation of it also writes that
     * outer object.
     */
    public class CommentTagBean implements Serializable {

        private static final long serialVersionUID = -3005883452576043515L;

        /**
         * Each of the five lists is independent and stays null until set; the getters hand back
         * the stored list, so changes made through it show here.
         */
        private List<CommentTag> one;
        private List<CommentTag> two;
        private List<CommentTag> three;
        private List<CommentTag> four;
        private List<CommentTag> five;

        public List<CommentTag> getOne() {
            return one;
        }

        public void setOne(List<CommentTag> one) {
            this.one = one;
        }

        public List<CommentTag> getTwo() {
            return two;
        }

        public void setTwo(List<CommentTag> two) {
            this.two = two;
        }

        public List<CommentTag> getThree() {
            return three;
        }

        public void setThree(List<CommentTag> three) {
            this.three = three;
        }

        public List<CommentTag> getFour() {
            return four;
        }

        public void setFour(List<CommentTag> four) {
            this.four = four;
        }

        public List<CommentTag> getFive() {
            return five;
        }

        public void setFive(List<CommentTag> five) {
            this.five = five;
        }
    }
}
