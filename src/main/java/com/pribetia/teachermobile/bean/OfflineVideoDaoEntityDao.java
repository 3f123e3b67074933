/*
 * greenDAO data-access object that maps OfflineVideoDaoEntity to the OFFLINE_VIDEO_DAO_ENTITY
 * table. Four places must agree on column order: the Properties ordinals, the CREATE TABLE column
 * list, the 1-based bind indexes in bindValues and the 0-based cursor offsets in readEntity.
 * Adding or reordering a field therefore means editing all four together. Writes go from an entity
 * through bindValues into a statement, and reads go from a cursor through readEntity. After an
 * insert, updateKeyAfterInsert stores the new row id back on the entity.
 */
package com.pribetia.teachermobile.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class OfflineVideoDaoEntityDao extends AbstractDao<OfflineVideoDaoEntity, Long> {
        
            /**
             * createTable and dropTable repeat this name as a literal instead of using the
             * constant, so a rename must change all three.
             */
            public static final String TABLENAME = "OFFLINE_VIDEO_DAO_ENTITY";
        
            /**
             * Properties of entity OfflineVideoDaoEntity.<br/>
             * Can be used for QueryBuilder and for referencing column names.
            */
            public static class Properties {
                /**
                 * Each Property gives the column ordinal, Java type, field name, primary-key flag
                 * and column name. Ordinal 0, marked as key, maps the id field to the _id column.
                 */
                public final static Property Id = new Property(0, Long.class, "id", true, "_id");
                public final static Property ResCode = new Property(1, String.class, "resCode", false, "RES_CODE");
                public final static Property ResName = new Property(2, String.class, "resName", false, "RES_NAME");
                /**
                 * Primitive long, int and boolean fields map to NOT NULL columns in createTable,
                 * while the Long and String fields map to nullable ones.
                 */
                public final static Property CurrentLong = new Property(3, long.class, "currentLong", false, "CURRENT_LONG");
                public final static Property TotalLong = new Property(4, long.class, "totalLong", false, "TOTAL_LONG");
                public final static Property FileDir = new Property(5, String.class, "fileDir", false, "FILE_DIR");
                public final static Property Url = new Property(6, String.class, "url", false, "URL");
                public final static Property CoverImg = new Property(7, String.class, "coverImg", false, "COVER_IMG");
                public final static Property DownType = new Property(8, int.class, "downType", false, "DOWN_TYPE");
                public final static Property IsItemClickAble = new Property(9, boolean.class, "isItemClickAble", false, "IS_ITEM_CLICK_ABLE");
            }
        
        
            public OfflineVideoDaoEntityDao(DaoConfig config) {
                super(config);
            }
            
            /**
             * DaoSession calls this overload, passing itself as the owning session.
             */
            public OfflineVideoDaoEntityDao(DaoConfig config, DaoSession daoSession) {
                super(config, daoSession);
            }
        
            /** Creates the underlying database table. */
            public static void createTable(Database db, boolean ifNotExists) {
                // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS, so running
                // it against a database that already has the table does nothing instead of
                // failing.
                String constraint = ifNotExists? "IF NOT EXISTS ": "";
                // Because _id is INTEGER PRIMARY KEY AUTOINCREMENT, SQLite assigns the key when a
                // row is inserted with a NULL id.
                db.execSQL("CREATE TABLE " + constraint + "\"OFFLINE_VIDEO_DAO_ENTITY\" (" + //
                        "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                        "\"RES_CODE\" TEXT," + // 1: resCode
                        "\"RES_NAME\" TEXT," + // 2: resName
                        "\"CURRENT_LONG\" INTEGER NOT NULL ," + // 3: currentLong
                        "\"TOTAL_LONG\" INTEGER NOT NULL ," + // 4: totalLong
                        "\"FILE_DIR\" TEXT," + // 5: fileDir
                        "\"URL\" TEXT," + // 6: url
                        "\"COVER_IMG\" TEXT," + // 7: coverImg
                        "\"DOWN_TYPE\" INTEGER NOT NULL ," + // 8: downType
                        "\"IS_ITEM_CLICK_ABLE\" INTEGER NOT NULL );"); // 9: isItemClickAble
            }
        
            /** Drops the underlying database table. */
            public static void dropTable(Database db, boolean ifExists) {
                // For example, ifExists true gives DROP TABLE IF EXISTS followed by the quoted
                // table name. With false, dropping a table that does not exist fails.
                String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OFFLINE_VIDEO_DAO_ENTITY\"";
                db.execSQL(sql);
            }
        
            @Override
            protected final void bindValues(DatabaseStatement stmt, OfflineVideoDaoEntity entity) {
                // The statement is reused, and a null field skips its bind. Without this clear,
                // the previous entity's value would stay bound at that index instead of NULL.
                stmt.clearBindings();
         
                Long id = entity.getId();
                // A null id leaves parameter 1 as NULL, which lets the AUTOINCREMENT column assign
                // the key on insert.
                if (id != null) {
                    stmt.bindLong(1, id);
                }
         
                String resCode = entity.getResCode();
                if (resCode != null) {
                    stmt.bindString(2, resCode);
                }
         
                String resName = entity.getResName();
                if (resName != null) {
                    stmt.bindString(3, resName);
                }
                // Primitive fields cannot be null, so they are always bound, which matches their
                // NOT NULL columns.
                stmt.bindLong(4, entity.getCurrentLong());
                stmt.bindLong(5, entity.getTotalLong());
         
                String fileDir = entity.getFileDir();
                if (fileDir != null) {
                    stmt.bindString(6, fileDir);
                }
         
                String url = entity.getUrl();
                if (url != null) {
                    stmt.bindString(7, url);
                }
         
                String coverImg = entity.getCoverImg();
                if (coverImg != null) {
                    stmt.bindString(8, coverImg);
                }
                stmt.bindLong(9, entity.getDownType());
                // The boolean is written as 1 or 0 into an INTEGER column, and readEntity turns
                // any non-zero value back into true.
                stmt.bindLong(10, entity.getIsItemClickAble() ? 1L: 0L);
            }
        
            /**
             * Same binding as the DatabaseStatement overload, for Android's SQLiteStatement. The
             * two bodies must stay identical whenever columns change.
             */
            @Override
            protected final void bindValues(SQLiteStatement stmt, OfflineVideoDaoEntity entity) {
                stmt.clearBindings();
         
                Long id = entity.getId();
                if (id != null) {
                    stmt.bindLong(1, id);
                }
         
                String resCode = entity.getResCode();
                if (resCode != null) {
                    stmt.bindString(2, resCode);
                }
         
                String resName = entity.getResName();
                if (resName != null) {
                    stmt.bindString(3, resName);
                }
                stmt.bindLong(4, entity.getCurrentLong());
                stmt.bindLong(5, entity.getTotalLong());
         
                String fileDir = entity.getFileDir();
                if (fileDir != null) {
                    stmt.bindString(6, fileDir);
                }
         
                String url = entity.getUrl();
                if (url != null) {
                    stmt.bindString(7, url);
                }
         
                String coverImg = entity.getCoverImg();
                if (coverImg != null) {
                    stmt.bindString(8, coverImg);
                }
                stmt.bindLong(9, entity.getDownType());
                stmt.bindLong(10, entity.getIsItemClickAble() ? 1L: 0L);
            }
        
            @Override
            public Long readKey(Cursor cursor, int offset) {
                // The key is read at offset+0. A NULL there yields null rather than 0, because the
                // key type is the boxed Long.
                return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
            }    
        
            /** @inheritdoc */
            @Override
            public OfflineVideoDaoEntity readEntity(Cursor cursor, int offset) {
                // Reads columns offset+0 through offset+9 in Properties order. The id and text
                // columns become null when the cursor reports NULL, and primitive columns are read
                // directly. For example, with offset 3 the resCode comes from cursor column 4 and
                // downType from column 11.
                OfflineVideoDaoEntity entity = new OfflineVideoDaoEntity( //
                    cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                    cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // resCode
                    cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // resName
                    cursor.getLong(offset + 3), // currentLong
                    cursor.getLong(offset + 4), // totalLong
                    cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // fileDir
                    cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // url
                    cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // coverImg
                    cursor.getInt(offset + 8), // downType
                    cursor.getShort(offset + 9) != 0 // isItemClickAble
                );
                return entity;
            }
             
            /** @inheritdoc */
            @Override
            public void readEntity(Cursor cursor, OfflineVideoDaoEntity entity, int offset) {
                // Refills an existing entity in place, using the same column mapping as the
                // constructing readEntity above.
                entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
                entity.setResCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
                entity.setResName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
                entity.setCurrentLong(cursor.getLong(offset + 3));
                entity.setTotalLong(cursor.getLong(offset + 4));
                entity.setFileDir(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
                entity.setUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
                entity.setCoverImg(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
                entity.setDownType(cursor.getInt(offset + 8));
                entity.setIsItemClickAble(cursor.getShort(offset + 9) != 0);
             }
            
            /** @inheritdoc */
            @Override
            protected final Long updateKeyAfterInsert(OfflineVideoDaoEntity entity, long rowId) {
                // Copies the row id SQLite assigned into the entity, so a later update or delete
                // of the same object targets that row. The same id is returned as a Long.
                entity.setId(rowId);
                return rowId;
            }
            
            /** @inheritdoc */
            @Override
            public Long getKey(OfflineVideoDaoEntity entity) {
                // A null entity yields a null key here instead of throwing.
                if(entity != null) {
                    return entity.getId();
                } else {
                    return null;
                }
            }
        
            /** @inheritdoc */
            @Override    
            public boolean hasKey(OfflineVideoDaoEntity entity) {
                // A null entity throws NullPointerException here. A result of true means the
                // entity already carries a row id.
                return entity.getId() != null;
            }
        
            /** @inheritdoc */
            @Override
            protected final boolean isEntityUpdateable() {
                // Returning true permits rows that already exist to be updated through this DAO.
                return true;
            }
            
        }
