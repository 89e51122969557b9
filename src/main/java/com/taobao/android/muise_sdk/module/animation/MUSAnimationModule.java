/*
 * Turns a JSON array of animation entries into Android animators on one UI node. commit is marked
 * to run on the UI thread. It finds the node by its ref, converts each entry to an AnimationProp,
 * and asks parseAnimation for an AnimatorSet that plays that entry's sub-animations together with
 * a shared duration, interpolator and delay. The sets are stored on the node as an
 * AnimationHolder, and nothing here starts them.
 */
package com.taobao.android.muise_sdk.module.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.muise_sdk.MUSDKInstance;
import com.taobao.android.muise_sdk.module.MUSModule;
import com.taobao.android.muise_sdk.ui.UINode;

import app.config.online.JsonUtils;
import ext.runtime.framework.sdk.annotation.MUSMethod;
import app.muise.framework.sdk.module.animation.AnimationUtils;
import app.muise.framework.sdk.module.animation.AnimationHolder;
import app.muise.framework.sdk.module.animation.AnimationTarget;
import muise.runtime.framework.sdk.util.MUSLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MUSAnimationModule extends MUSModule {

    public MUSAnimationModule(String moduleName, MUSDKInstance instance) {
        super(moduleName, instance);
    }


    @MUSMethod(uiThread = true)
    public void commit(int domQueryRef, JSONArray animations) {
        // A null or empty array returns before the node is even looked up.
        if (animations == null || animations.isEmpty()) {
            return;
        }

        UINode affectNode = ((MUSDKInstance) getInstance()).findNodeById(domQueryRef);
        if (affectNode == null) {
            if(MUSLog.isDebugEnabled()) {
                MUSLog.debug("[AnimationModule] can't find uiNode with nodeId-" + domQueryRef);
            }
            return;
        }
        List<AnimatorSet> animatorList = new ArrayList<>(animations.size());
        JSONObject object;
        for (int i = 0, l = animations.size(); i < l; i++) {
            object = animations.getJSONObject(i);
            // Null or empty items are skipped so the remaining entries still apply.
            if (object == null || object.isEmpty()) {
                continue;
            }
            AnimationProp prop;
            try {
                prop = JsonUtils.toJavaObject(object, AnimationProp.class);
                // An entry needs at least one sub-animation and a positive duration; for example,
                // an entry with duration 0 and two sub-animations is dropped entirely.
                if (prop == null || prop.getAnimations() == null || prop.getAnimations().isEmpty() || prop.getDuration() <= 0) {
                    continue;
                }

                AnimatorSet set = parseAnimation(prop, affectNode);
                if (set != null) {
                    animatorList.add(set);
                }
            } catch (Exception e) {
                MUSLog.logError(e);
            }
        }

        // If no entry produced a set, setAnimationHolder is not called and the node is left as it
        // was.
        if(animatorList.isEmpty()) {
            return;
        }
        affectNode.setAnimationHolder(new AnimationHolder(animatorList));
    }


    private AnimatorSet parseAnimation(final AnimationProp prop, final UINode affectNode) {
        List<Animator> list = new ArrayList<>(prop.getAnimations().size());
        // One interpolator is created per entry and shared by all its sub-animations; a null
        // result leaves each animator with its default.
        TimeInterpolator interpolator = AnimationUtils.createInterpolator(prop);


        //记录动画最终值
        Map<String, Float> endValueMap = new HashMap<>();


        ValueAnimator valueAnimator;
        // endValueMap is local to this call, so a chained start value only carries across
        // sub-animations of the same entry, not across entries. For example, two sub-animations on
        // the same key, the first to 1 and the second to 0.5 with no valueFrom, give a second
        // animator running from 1 to 0.5, started together with the first.
        for (AnimationSubProp animationSubProp : prop.getAnimations()) {
            //toValue必填
            if (animationSubProp == null || !AnimationSubProp.isValid(animationSubProp.getValueTo())) {
                if(MUSLog.isDebugEnabled()) {
                    MUSLog.debug("toValue is missing");
                }
                continue;
            }

            final AnimationTarget target = AnimationUtils.createTarget(animationSubProp, affectNode);
            // Sub-animations whose type yields no target are skipped.
            if (target == null) {
                continue;
            }

            //有效的fromValue优先，其次之前动画的结束值，最后节点当前的属性值
            Float fromValue = endValueMap.get(target.getKey());
            if (fromValue == null) {
                fromValue = target.getCurrentValue(affectNode);
            }
            float propFromValue = animationSubProp.getValueFrom();
            if (AnimationSubProp.isValid(propFromValue)) {
                fromValue = propFromValue;
            }

            //记录本次结束值，供同一属性的后续动画作为起始值
            Float toValue = animationSubProp.getValueTo();
            endValueMap.put(target.getKey(), toValue);
            valueAnimator = ValueAnimator.ofFloat(fromValue, animationSubProp.getValueTo());
            valueAnimator.setDuration(prop.getDuration());
            if (interpolator != null) {
                valueAnimator.setInterpolator(interpolator);
            }
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Each frame pushes the interpolated float to the target.
                    target.setValue((Float) animation.getAnimatedValue());
                }
            });
            list.add(valueAnimator);
        }

        if (list.isEmpty()) {
            // A null result tells commit to leave this entry out.
            return null;
        }

        final AnimatorSet set = new AnimatorSet();
        set.setStartDelay(prop.getDelay());
        // playTogether starts every sub-animation at once after the set's start delay.
        set.playTogether(list);
        return set;
    }
}
