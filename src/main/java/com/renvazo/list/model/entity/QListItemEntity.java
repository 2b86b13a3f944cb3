/*
 * Querydsl query type for ListItemEntity, with typed paths for id, name, listId, key, collectionId
 * and the created and updated times. The static listItem instance serves as a ready root for
 * predicates over list items. Every constructor delegates to the five-argument form, which passes
 * type, metadata and inits to EntityPathBase.
 */
package com.renvazo.list.model.entity;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

public class QListItemEntity extends EntityPathBase<ListItemEntity> {

    private static final long serialVersionUID = 1714929363L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QListItemEntity listItem = new QListItemEntity("listItem");

    public final StringPath id = createString("id");

    public final StringPath name = createString("name");

    public final StringPath listId = createString("listId");

    public final StringPath key = createString("key");

    /**
     * The only numeric path here; id and listId are string paths.
     */
    public final NumberPath<Long> collectionId = createNumber("collectionId", Long.class);

    /**
     * Declared as string paths, so comparisons on created and updated times are string
     * comparisons, not date comparisons.
     */
    public final StringPath createdTime = createString("createdTime");

    public final StringPath updatedTime = createString("updatedTime");

    /**
     * Builds a root path whose metadata names the given variable, using DIRECT2 inits.
     */
    public QListItemEntity(String variable) {
        this(ListItemEntity.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QListItemEntity(Path<? extends ListItemEntity> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QListItemEntity(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QListItemEntity(PathMetadata metadata, PathInits inits) {
        this(ListItemEntity.class, metadata, inits);
    }

    public QListItemEntity(Class<? extends ListItemEntity> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
    }

}
