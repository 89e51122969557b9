/*
 * Declares a container component that returns the notice categories as a list, with no request
 * arguments.
 */
package com.alibaba.global.message.ripple.mtop;

import com.alibaba.global.message.kit.container.IContainer;
import com.alibaba.global.message.ripple.domain.NoticeCategory;

import java.util.List;

public interface MtopDataProvider  extends IContainer {
    List<NoticeCategory> getCategoryData();
}
