package com.alibaba.global.message.kit.container;

/**
 * 由 ContainerManager 注册和创建的容器的标记接口
 */
public interface IContainer {
}
