/*
 * Product bean adding no fields to ImageListBean.
 */
package tsou.lib.bean;

/**
 * 功能：产品Bean，字段同 ImageListBean
 */
public class ProductBean extends ImageListBean {

    private static final long serialVersionUID = 1L;
}
