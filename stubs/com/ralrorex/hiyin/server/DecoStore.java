// Part of the local server replacement (stubs/), which stands in for the app's own server.
package com.ralrorex.hiyin.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The decoration store's state (Store.deco): the catalogue (categories, products and their prices,
 * made at start) and every user's backpack. Guarded by the Store's lock.
 */
public class DecoStore {

    public static class Category {
        public int id;
        public String categoryName;
    }

    public static class Price {
        public int priceId;
        /** Days the item lasts. */
        public int timeLimit;
        public int price;
        /** 2 diamonds, else gold. */
        public int payType;
    }

    public static class Product {
        public int productId;
        public int oneCategoryId;
        public String productName;
        public final List<Price> prices = new ArrayList<>();
    }

    /** One owned item in a backpack. */
    public static class Item {
        public int id;
        public int productId;
        public int oneCategoryId;
        public String productName;
        public long expiresAt;
        /** 2 while worn. */
        public int productStatus;
    }

    /** A pretty ID (靓号) on sale; ownerId 0 while unsold. */
    public static class Pretty {
        public int productId;
        public int prettyNumber;
        public int price;
        /** Days it lasts, -1 for ever. */
        public int timeLimit;
        public int ownerId;
        public long expiresAt;
        /** 1 while it is the owner's displayed ID. */
        public int useStatus;
    }

    public final Map<Integer, Pretty> pretties = new LinkedHashMap<>();
    public final Map<Integer, Category> categories = new LinkedHashMap<>();
    public final Map<Integer, Product> products = new LinkedHashMap<>();
    /** userId -> owned items. */
    public final Map<Integer, List<Item>> backpacks = new LinkedHashMap<>();
    int nextItemId = 1;

    public DecoStore() {
        category(101, "头饰", "星光头饰", "花环头饰");
        category(102, "座驾", "跑车", "飞艇");
        category(103, "气泡", "粉色气泡", "星空气泡");
        category(110, "房间背景", "海边日落", "星河夜空");
        int[] numbers = {888888, 666666, 520520};
        for (int i = 0; i < numbers.length; i++) {
            Pretty p = new Pretty();
            p.productId = 9001 + i;
            p.prettyNumber = numbers[i];
            p.price = 300 * (i + 1);
            p.timeLimit = i == 0 ? -1 : 30;
            pretties.put(p.productId, p);
        }
    }

    private void category(int id, String name, String... productNames) {
        Category c = new Category();
        c.id = id;
        c.categoryName = name;
        categories.put(id, c);
        for (int i = 0; i < productNames.length; i++) {
            Product p = new Product();
            p.productId = id * 100 + i + 1;
            p.oneCategoryId = id;
            p.productName = productNames[i];
            int[] days = {7, 30};
            for (int d = 0; d < days.length; d++) {
                Price price = new Price();
                price.priceId = p.productId * 10 + d + 1;
                price.timeLimit = days[d];
                price.price = (i + 1) * 100 * (d == 0 ? 1 : 3);
                price.payType = 2;
                p.prices.add(price);
            }
            products.put(p.productId, p);
        }
    }

    public List<Item> backpack(int userId) {
        List<Item> list = backpacks.get(userId);
        if (list == null) {
            list = new ArrayList<>();
            backpacks.put(userId, list);
        }
        return list;
    }
}
