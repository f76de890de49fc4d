/*
 * Maps product-list rows to types and layouts. The type is the item's data type, and type 0 gets
 * the tag layout. Product rows with br type 3 get the home-list layout, and other product rows get
 * the regular product layout.
 */
package com.qz.qian.adapter;

import com.qz.qian.R;
import com.qz.qian.http.bean.ProductListItemViewDataBean;

class ProductItemTypeResolver implements ItemTypeResolver<ProductListItemViewDataBean> {
    @Override
    public int getItemLayout(int position, ProductListItemViewDataBean item) {
        return (getItemType(position, item) == 0) ? R.layout.item_tag_layout :
                (3 == item.getProductDataBean().getBrType())
                        ? R.layout.item_home_product_list : R.layout.item_product_list;
    }

    @Override
    public int getItemTypeCount() {
        return 2;
    }

    @Override
    public int getItemType(int position, ProductListItemViewDataBean item) {
        return item.getDataType();
    }


}
