/*
 * Contract for scheduled requests: each one reports one of four priority levels.
 */
package com.pelraria.lib.common.network.dispatcher;

/**
 * 请求调度：每个请求带一个优先级。
 */
public interface IRequest {

    enum Priority {
        LOW, NORMAL, HIGH, IMMEDIATE
    }

    Priority getPriority();
}
