/*
 * Looks up a prop icon by building a temporary PropsBean from the id with an empty second
 * argument.
 */
package com.pelraria.common.utils;

import com.pelraria.common.bean.PropsBean;

/**
 * 道具 id 对应的图标（与 PropsBean 的道具表一致），未知道具为 -1。
 */
public class PropIconUtils {

    public static int getIconRes(int propId) {
        return new PropsBean(String.valueOf(propId), "").getIconRes();
    }
}
