package com.ralrorex.hiyin.store;

import static org.junit.Assert.assertEquals;

import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;
import com.ralrorex.hiyin.ServerRule;
import com.ralrorex.hiyin.network.bean.CategoryDetailBean;
import com.ralrorex.hiyin.network.bean.CategoryGoodListBean;
import com.ralrorex.hiyin.network.bean.ConsumptionWriteBean;
import com.ralrorex.hiyin.network.bean.DecorateBean;
import com.ralrorex.hiyin.network.bean.PayWriteBean;
import com.ralrorex.hiyin.server.User;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The decoration store against the server replacement, through the requests and beans the store
 * screens use: the catalogue, buying with the balance for oneself or a friend, and wearing.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {

    @Rule
    public ServerRule server = new ServerRule();

    private User me;

    @Before
    public void setUp() {
        me = server.signedInUser("我");
    }

    private static <T extends BaseHttpResponse> T post(String path, String body, Class<T> type) {
        return HttpUtil.getResponse(path, body, type, false);
    }

    private CategoryDetailBean.DataBean.ListBean product(int categoryId, int index) {
        CategoryDetailBean detail = post("/orderApi/product/getProductInfo",
                "{\"oneCategoryId\":" + categoryId + ",\"pageNum\":1,\"pageSize\":50}", CategoryDetailBean.class);
        return detail.getData().getList().get(index);
    }

    private BaseHttpResponse buy(CategoryDetailBean.DataBean.ListBean item, int targetId) {
        PayWriteBean bean = new PayWriteBean();
        bean.setUserId(String.valueOf(me.userId));
        bean.setProductId(item.getProductId());
        bean.setPriceId(item.getPrices().get(0).getPriceId());
        bean.setPayType(2);
        bean.setAmount(1);
        bean.setTargetId(targetId);
        return post("/orderApi/payment/pricePayment", JsonUtil.getJson(bean), BaseHttpResponse.class);
    }

    private List<DecorateBean.DataBean> backpack() {
        return post("/orderApi/productBackpack/queryBackpack", "{}", DecorateBean.class).getData();
    }

    @Test
    public void browseCategoriesAndTheirItems() {
        CategoryGoodListBean categories = post("/orderApi/product/getCategoryList", "{}", CategoryGoodListBean.class);
        assertEquals(4, categories.getData().size());
        assertEquals("头饰", categories.getData().get(0).getCategoryName());
        CategoryDetailBean detail = post("/orderApi/product/getProductInfo",
                "{\"oneCategoryId\":" + categories.getData().get(1).getId() + "}", CategoryDetailBean.class);
        assertEquals(2, detail.getData().getList().size());
        assertEquals(2, detail.getData().getList().get(0).getPrices().size());
    }

    @Test
    public void buyWithTheBalanceAndWearIt() {
        me.diamond = 250;
        CategoryDetailBean.DataBean.ListBean first = product(101, 0);
        CategoryDetailBean.DataBean.ListBean second = product(101, 1);
        assertEquals(0, buy(first, me.userId).code);
        assertEquals(150, me.diamond);
        // the second costs 200: not enough left, and the app's wallet offer answers code 10000
        BaseHttpResponse poor = buy(second, me.userId);
        assertEquals(10000, poor.code);
        assertEquals("钻石余额不足", poor.msg);
        me.diamond = 200;
        assertEquals(0, buy(second, me.userId).code);
        assertEquals(0, me.diamond);

        List<DecorateBean.DataBean.ListBean> hats = backpack().get(0).getList();
        assertEquals(2, hats.size());
        wear(hats.get(0));
        wear(hats.get(1));
        hats = backpack().get(0).getList();
        // one worn item a category: wearing the second took off the first
        assertEquals(0, hats.get(0).getProductStatus());
        assertEquals(2, hats.get(1).getProductStatus());
        wear(hats.get(1));
        assertEquals(0, backpack().get(0).getList().get(1).getProductStatus());
    }

    private void wear(DecorateBean.DataBean.ListBean item) {
        ConsumptionWriteBean bean = new ConsumptionWriteBean();
        bean.setId(item.getId());
        bean.setUserId(String.valueOf(me.userId));
        bean.setAmount(1);
        bean.setOneCategoryId(101);
        assertEquals(0, post("/orderApi/productBackpack/consumption", JsonUtil.getJson(bean), BaseHttpResponse.class).code);
    }

    @Test
    public void giveADecorationToAFriend() {
        me.diamond = 1000;
        User friend = server.server.store().newUser();
        friend.nickName = "阿花";
        assertEquals(0, buy(product(102, 0), friend.userId).code);
        assertEquals(1, server.server.store().deco.backpack(friend.userId).size());
        assertEquals(0, server.server.store().deco.backpack(me.userId).size());
    }
}
