/*
 * Gives typed QueryDSL paths for the scalar ListEntity fields, built on EntityPathBase, so
 * predicates and sorts can be written against them. Each path's string must equal the entity
 * field's name or queries on it match nothing; properties and the item list have no path here.
 * Code uses the static list instance, and every constructor chains down to the three-argument one
 * that hands type, metadata and inits to the superclass.
 */
package com.renvazo.list.model.entity;

import com.renvazo.list.model.AccessType;
import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathMetadataFactory;
import com.querydsl.core.types.dsl.EntityPathBase;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.PathInits;
import com.querydsl.core.types.dsl.StringPath;

/**
 * QueryDSL query type for ListEntity, which ListRepository's Querydsl executor needs.
 */
public class QListEntity extends EntityPathBase<ListEntity> {

    private static final long serialVersionUID = 1L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QListEntity list = new QListEntity("list");

    public final StringPath id = createString("id");

    public final StringPath name = createString("name");

    /**
     * Typed Long to match the boxed entity field, so comparisons take Long values.
     */
    public final NumberPath<Long> collectionId = createNumber("collectionId", Long.class);

    public final StringPath userId = createString("userId");

    public final StringPath type = createString("type");

    public final StringPath accountId = createString("accountId");

    public final StringPath itemType = createString("itemType");

    /**
     * An enum path, so predicates compare AccessType constants rather than strings.
     */
    public final EnumPath<AccessType> accessType = createEnum("accessType", AccessType.class);

    public final StringPath createdBy = createString("createdBy");

    public final StringPath createdTime = createString("createdTime");

    public final StringPath updatedBy = createString("updatedBy");

    public final StringPath updatedTime = createString("updatedTime");

    /**
     * Builds a root path for the given variable name; the static list instance is made this way.
     */
    public QListEntity(String variable) {
        this(ListEntity.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    /**
     * Builds a path from an existing one, keeping its entity type and metadata.
     */
    public QListEntity(Path<? extends ListEntity> path) {
        this(path.getType(), path.getMetadata(), PathInits.getFor(path.getMetadata(), INITS));
    }

    public QListEntity(PathMetadata metadata) {
        this(metadata, PathInits.getFor(metadata, INITS));
    }

    public QListEntity(PathMetadata metadata, PathInits inits) {
        this(ListEntity.class, metadata, inits);
    }

    public QListEntity(Class<? extends ListEntity> type, PathMetadata metadata, PathInits inits) {
        super(type, metadata, inits);
    }

}
