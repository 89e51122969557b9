/*
 * Loads the expression tabs for one identifier from a local or remote IGetExpressionData source
 * and keeps them in a single list that callers read directly. When a result arrives, the list
 * contents are replaced. On the first result only, tab icons and emoji images are prefetched
 * through ImageLoader. getExpressionBars turns the current tabs into tab-strip ExpressionBar
 * items, so it returns null until a non-empty result has been stored.
 */
package com.taobao.message.opensdk.expression;

import android.text.TextUtils;

import com.taobao.message.opensdk.component.panel.model.ExpressionBar;
import com.taobao.message.opensdk.expression.beans.ExpressionInfo;
import com.taobao.message.opensdk.expression.beans.ExpressionTab;
import com.taobao.message.opensdk.expression.datas.IGetExpressionData;
import com.taobao.message.opensdk.expression.datas.LocalGetExpressionData;
import com.taobao.message.opensdk.expression.datas.RemoteGetExpressionData;

import app.image.loader.ImageLoader;
import app.image.loader.ImageRequest;
import java.util.ArrayList;
import java.util.List;

public class ExpressionManager {

    public List<ExpressionTab> expressionTabs = new ArrayList<>();

    /**
     * One-shot flag: the first non-null result clears it, even an empty one, so later results
     * never trigger prefetching again.
     */
    public boolean refreshEmojiList = true;

    public String mIdentifier;

    public IGetExpressionData getExpressionData;

    public ExpressionManager(String identifier) {
        this.mIdentifier = identifier;
    }

    private void initEmojiList(List<ExpressionTab> expressionTabs) {
        if (expressionTabs == null || expressionTabs.isEmpty()) {
            return;
        }
        // The loop reads the field rather than the argument. The only caller passes the field
        // itself, so both are the same list.
        for (int i = 0; i < this.expressionTabs.size(); i++) {
            ExpressionTab tab = this.expressionTabs.get(i);
            preLoadExpressionDrawable(tab.getIcon());
            // Only tabs typed emoji have their item images prefetched; other tabs get just their
            // icon.
            if (TextUtils.equals(tab.getType(), "emoji")) {
                if (tab.getList() == null) {
                    continue;
                }
                for (int j = 0; j < tab.getList().size(); j++) {
                    ExpressionInfo expressionInfo = tab.getList().get(j);
                    if (!TextUtils.isEmpty(expressionInfo.getSmallImgUrl())) {
                        preLoadExpressionDrawable(expressionInfo.getSmallImgUrl());
                    }
                }
            }
        }
    }

    private void preLoadExpressionDrawable(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ImageRequest imageRequest = ImageLoader.instance().load(url);
        imageRequest.setFlag(true);
        imageRequest.fetch();
    }

    /**
     * Builds new bars on every call, and a null type or anything other than emoji becomes a
     * sticker bar. For tabs [emoji, sticker] it gives positions 0 and 1, with the first selected
     * and types 0 and 1.
     */
    public List<ExpressionBar> getExpressionBars() {
        if (expressionTabs == null || expressionTabs.isEmpty()) {
            return null;
        }
        List<ExpressionBar> expressionBars = new ArrayList<>();
        for (int i = 0; i < expressionTabs.size(); i++) {
            ExpressionBar expressionBar = new ExpressionBar();
            expressionBar.setIcon(expressionTabs.get(i).getIcon());
            expressionBar.setIconRes(expressionTabs.get(i).getLocalDrawableId());
            expressionBar.setPosition(i);
            if (i == 0) {
                expressionBar.setSelect(true);
            }
            if (TextUtils.equals("emoji", expressionTabs.get(i).getType())) {
                expressionBar.setType(ExpressionBar.BAR_TYPE_EMOJIS);
            } else {
                expressionBar.setType(ExpressionBar.BAR_TYPE_STICKERS);
            }
            expressionBars.add(expressionBar);
        }
        return expressionBars;
    }

    public List<ExpressionTab> getExpressionTabs() {
        return this.expressionTabs;
    }

    /**
     * Each call replaces the data source, and the remote source also receives the identifier.
     */
    public void initExpressionTabs(boolean isLocal, String data) {
        if (isLocal) {
            getExpressionData = new LocalGetExpressionData(data);
        } else {
            getExpressionData = new RemoteGetExpressionData(data, mIdentifier);
        }
        getExpressionData.getExpressionDatas(new IGetExpressionData.OnExpressionResult() {
            @Override
            public void onDataResult(List<ExpressionTab> datas) {
                // A null result leaves the current tabs untouched, while an empty one clears them.
                if (datas != null) {
                    if (expressionTabs != null && !expressionTabs.isEmpty()) {
                        expressionTabs.clear();
                    }
                    expressionTabs.addAll(datas);
                    if (refreshEmojiList) {
                        refreshEmojiList = false;
                        initEmojiList(expressionTabs);
                    }
                }
            }
        });
    }

}
