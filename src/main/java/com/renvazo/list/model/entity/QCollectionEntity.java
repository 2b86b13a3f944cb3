/*
 * Querydsl query type for CollectionEntity, exposing typed paths for id, name, description and
 * businessId so predicates and sorts can be built against those fields. The static listCollection
 * instance uses the same variable name as the entity's @Config default. Every constructor funnels
 * into the last one, which hands type, metadata and inits to EntityPathBase.
 */
package com.renvazo.list.model.entity;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

public class QCollectionEntity extends EntityPathBase<CollectionEntity> {

    private static final long serialVersionUID = 1714929363L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QCollectionEntity listCollection = new QCollectionEntity("listCollection");

    public final NumberPath<Long> id = createNumber("id", Long.class);

    public final StringPath name = createString("name");

    public final StringPath description = createString("description");

    public final NumberPath<Long> businessId = createNumber("businessId", Long.class);

    public QCollectionEntity(String variable) {
        this(CollectionEntity.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QCollectionEntity(Path<? extends CollectionEntity> path) {
        // Copies type and metadata from an existing path and derives inits for that depth via
        // PathInits.getFor, so the result describes the same expression.
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QCollectionEntity(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QCollectionEntity(PathMetadata metadata, PathInits inits) {
        this(CollectionEntity.class, metadata, inits);
    }

    public QCollectionEntity(Class<? extends CollectionEntity> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
    }
}
