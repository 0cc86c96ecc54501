// Stand-in for the Baidu Trace SDK's AroundSearchResponse: the entities found (empty when none).
package com.baidu.trace.api.entity;

import java.util.List;

public class AroundSearchResponse {
    private final List<EntityInfo> entities;

    public AroundSearchResponse(List<EntityInfo> entities) {
        this.entities = entities;
    }

    public List<EntityInfo> getEntities() {
        return entities;
    }
}
