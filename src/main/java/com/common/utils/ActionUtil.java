/*
 * Turns action data into navigation. Gson parses JSON into a WebAction whose payload type is built
 * at runtime by type(). An ActionEntity's page type is looked up in ActionEntity.NATIVE_CLASS to
 * build an Intent, which doAction or doActionForResult then launches. convertAction copies an
 * Action's fields into an ActionEntity so it can take the same Intent path. When the page type has
 * no mapping, no Intent is built and nothing is started.
 */
package com.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.business.core.common.util.LOGGER;
import com.common.model.bean.Action;
import com.common.model.bean.ActionEntity;
import com.common.model.bean.WebAction;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class ActionUtil {
    private static final String TAG = "ActionUtil";

    /**
     * 返回泛型对象
     */
    public static <D> WebAction<D> getGeneric(String jsonString, final Class<D> cls) {
        // type stays null when cls is null, so the parse below falls back to the raw WebAction
        // class with no concrete payload type.
        ParameterizedType type = null;
        if (cls != null) {
            type = type(WebAction.class, cls);
            LOGGER.i("ParseUtil", "type = " + type);
        }
        Gson gson = new GsonBuilder().create();
        WebAction<D> entity = null;
        // Any exception thrown while parsing is logged and swallowed, so a null return is the only
        // sign of failure.
        try {
            if (type != null) {
                entity = gson.fromJson(jsonString, type);
            } else {
                entity = gson.fromJson(jsonString, WebAction.class);
            }
        } catch (Exception e) {
            LOGGER.e("ActionUtil", "E:" + e);
        }
        return entity;
    }

    /**
     * 获取Intent
     */
    public static Intent getIntent(String pageType, Context context) {
        Intent intent = null;
        // Returns null for an unmapped page type, and unlike the ActionEntity overload it adds no
        // extras.
        if (ActionEntity.NATIVE_CLASS.containsKey(pageType)) {
            intent = new Intent(context, ActionEntity.NATIVE_CLASS.get(pageType));
        }
        return intent;
    }

    /**
     * 操作
     */
    public static void doAction(Context context, ActionEntity action) {
        // A null Intent (null action, or an empty or unmapped page type) makes this call a silent
        // no-op.
        Intent intent = getIntent(context, action);
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    public static void doActionForResult(Activity activity, ActionEntity action, int requestCode) {
        Intent intent = getIntent(activity, action);
        if (intent != null) {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * For example, a page type "link" that is mapped in NATIVE_CLASS yields an Intent carrying
     * title_name and url, plus extparam when it is set; an unmapped type returns null.
     */
    public static Intent getIntent(Context context, ActionEntity action) {
        Intent intent = null;
        if (action != null && !TextUtils.isEmpty(action.getPagetype())
                && ActionEntity.NATIVE_CLASS.containsKey(action.getPagetype())) {
            intent = new Intent(context, ActionEntity.NATIVE_CLASS.get(action.getPagetype()));
            if (action.getExtparam() != null) {
                intent.putExtra("action_intent_extparam", action.getExtparam());
            }
            if (action.getPagetype().equals("link")) {
                intent.putExtra("title_name", action.getTitle());
                intent.putExtra("url", action.getUrl());
            }
        }
        return intent;
    }

    /**
     * 泛型util
     */
    static ParameterizedType type(final Class raw, final Type... args) {
        // Describes raw<args>, e.g. WebAction<D>, and Gson reads getRawType and
        // getActualTypeArguments to choose the payload class. A null owner type treats raw as a
        // top-level class.
        return new ParameterizedType() {
            @Override
            public Type getRawType() {
                return raw;
            }

            @Override
            public Type[] getActualTypeArguments() {
                return args;
            }

            @Override
            public Type getOwnerType() {
                return null;
            }
        };
    }

    /**
     * action 转ActionEntity
     */
    public static ActionEntity convertAction(Action action) {
        // action is dereferenced directly, so passing null throws NullPointerException.
        ActionEntity actionEntity = new ActionEntity();
        actionEntity.setActiontype(action.getActionType());
        actionEntity.setPagetype(action.getPageType());
        actionEntity.setExtparam(action.getExtparam());
        actionEntity.setTitle(action.getTitle());
        actionEntity.setUrl(action.getUrl());
        return actionEntity;
    }

}
