/*
 * Maps the user entity to the SQLite table userinfo_hn: seventeen TEXT columns keyed by the text
 * ACCID column. The Properties list, the CREATE TABLE statement, both bindValues methods and both
 * readEntity methods share one column order, index 0 to 16. Statement bind slots run one higher, 1
 * to 17, because SQLite parameters start at 1. The base DAO calls bindValues when writing and
 * readEntity or readKey when reading. Since the key is the entity's own text rather than a row id,
 * an insert never changes it.
 */
package com.eldero.android.product;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.eldero.android.product.appproject.hnzwfw.mine.login.mvp.HNUserInfoBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The DAO is typed on String keys, so lookups and deletes by key take the accid value.
 */
public class HNUserInfoBeanDao extends AbstractDao<HNUserInfoBean, String> {

    /**
     * This is the table name; createTable and dropTable spell the same name as a literal, so
     * renaming the table means changing all three.
     */
    public static final String TABLENAME = "userinfo_hn";

    /**
     * Properties of entity HNUserInfoBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives the position, Java type, field name, primary-key flag and column
         * name. Only Accid is flagged as the key, and each position must match the cursor offset
         * that readEntity uses for that field.
         */
        public final static Property Accid = new Property(0, String.class, "accid", true, "ACCID");
        /**
         * Columns 1 to 16 are non-key and nullable, so any of these fields may read back as null.
         */
        public final static Property Usertype = new Property(1, String.class, "usertype", false, "USERTYPE");
        public final static Property Loginname = new Property(2, String.class, "loginname", false, "LOGINNAME");
        public final static Property LoginPwd = new Property(3, String.class, "loginPwd", false, "LOGIN_PWD");
        public final static Property Lxr = new Property(4, String.class, "lxr", false, "LXR");
        public final static Property Mobile = new Property(5, String.class, "mobile", false, "MOBILE");
        public final static Property Address = new Property(6, String.class, "address", false, "ADDRESS");
        public final static Property Username = new Property(7, String.class, "username", false, "USERNAME");
        public final static Property Certtype = new Property(8, String.class, "certtype", false, "CERTTYPE");
        public final static Property Certno = new Property(9, String.class, "certno", false, "CERTNO");
        public final static Property Usersource = new Property(10, String.class, "usersource", false, "USERSOURCE");
        public final static Property Corpname = new Property(11, String.class, "corpname", false, "CORPNAME");
        public final static Property Certificatesno = new Property(12, String.class, "certificatesno", false, "CERTIFICATESNO");
        public final static Property Legalname = new Property(13, String.class, "legalname", false, "LEGALNAME");
        public final static Property Legalcerttype = new Property(14, String.class, "legalcerttype", false, "LEGALCERTTYPE");
        public final static Property Legalcertno = new Property(15, String.class, "legalcertno", false, "LEGALCERTNO");
        /**
         * Java field tokenSNO maps to column TOKEN_SNO: camel case becomes upper case with an
         * underscore, as loginPwd becomes LOGIN_PWD.
         */
        public final static Property TokenSNO = new Property(16, String.class, "tokenSNO", false, "TOKEN_SNO");
    }


    /**
     * Builds a DAO with no session attached; DaoSession uses the constructor below instead.
     */
    public HNUserInfoBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * This is the constructor DaoSession calls, passing itself so the DAO belongs to that session
     * and uses its config's identity scope.
     */
    public HNUserInfoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, calling this on a database that already has the table does
        // nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The key column is declared NOT NULL, so inserting an entity whose accid is null is
        // rejected by the database rather than stored.
        db.execSQL("CREATE TABLE " + constraint + "\"userinfo_hn\" (" +
                "\"ACCID\" TEXT PRIMARY KEY NOT NULL ," + // 0: accid
                "\"USERTYPE\" TEXT," + // 1: usertype
                "\"LOGINNAME\" TEXT," + // 2: loginname
                "\"LOGIN_PWD\" TEXT," + // 3: loginPwd
                "\"LXR\" TEXT," + // 4: lxr
                "\"MOBILE\" TEXT," + // 5: mobile
                "\"ADDRESS\" TEXT," + // 6: address
                "\"USERNAME\" TEXT," + // 7: username
                "\"CERTTYPE\" TEXT," + // 8: certtype
                "\"CERTNO\" TEXT," + // 9: certno
                "\"USERSOURCE\" TEXT," + // 10: usersource
                "\"CORPNAME\" TEXT," + // 11: corpname
                "\"CERTIFICATESNO\" TEXT," + // 12: certificatesno
                "\"LEGALNAME\" TEXT," + // 13: legalname
                "\"LEGALCERTTYPE\" TEXT," + // 14: legalcerttype
                "\"LEGALCERTNO\" TEXT," + // 15: legalcertno
                "\"TOKEN_SNO\" TEXT);"); // 16: tokenSNO
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"userinfo_hn\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HNUserInfoBean entity) {
        // Clearing first matters because statements are reused. A null field is skipped below, and
        // without the clear the slot would keep the previous entity's value instead of being
        // written as NULL.
        stmt.clearBindings();
 
        String accid = entity.getAccid();
        if (accid != null) {
            // Slot 1 is the key. When accid is null it stays unbound, so an insert fails on the
            // NOT NULL constraint.
            stmt.bindString(1, accid);
        }
 
        String usertype = entity.getUsertype();
        if (usertype != null) {
            stmt.bindString(2, usertype);
        }
 
        String loginname = entity.getLoginname();
        if (loginname != null) {
            stmt.bindString(3, loginname);
        }
 
        String loginPwd = entity.getLoginPwd();
        if (loginPwd != null) {
            stmt.bindString(4, loginPwd);
        }
 
        String lxr = entity.getLxr();
        if (lxr != null) {
            stmt.bindString(5, lxr);
        }
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(6, mobile);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(7, address);
        }
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(8, username);
        }
 
        String certtype = entity.getCerttype();
        if (certtype != null) {
            stmt.bindString(9, certtype);
        }
 
        String certno = entity.getCertno();
        if (certno != null) {
            stmt.bindString(10, certno);
        }
 
        String usersource = entity.getUsersource();
        if (usersource != null) {
            stmt.bindString(11, usersource);
        }
 
        String corpname = entity.getCorpname();
        if (corpname != null) {
            stmt.bindString(12, corpname);
        }
 
        String certificatesno = entity.getCertificatesno();
        if (certificatesno != null) {
            stmt.bindString(13, certificatesno);
        }
 
        String legalname = entity.getLegalname();
        if (legalname != null) {
            stmt.bindString(14, legalname);
        }
 
        String legalcerttype = entity.getLegalcerttype();
        if (legalcerttype != null) {
            stmt.bindString(15, legalcerttype);
        }
 
        String legalcertno = entity.getLegalcertno();
        if (legalcertno != null) {
            stmt.bindString(16, legalcertno);
        }
 
        String tokenSNO = entity.getTokenSNO();
        if (tokenSNO != null) {
            // The last slot, 17, matches the seventeenth column, TOKEN_SNO. A new field must take
            // slot 18 here, in the other bindValues, in Properties, in the table and in both
            // readers.
            stmt.bindString(17, tokenSNO);
        }
    }

    /**
     * This repeats the bindings of the DatabaseStatement version for the raw Android statement
     * type; the two must bind the same slots in the same order.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, HNUserInfoBean entity) {
        stmt.clearBindings();
 
        String accid = entity.getAccid();
        if (accid != null) {
            stmt.bindString(1, accid);
        }
 
        String usertype = entity.getUsertype();
        if (usertype != null) {
            stmt.bindString(2, usertype);
        }
 
        String loginname = entity.getLoginname();
        if (loginname != null) {
            stmt.bindString(3, loginname);
        }
 
        String loginPwd = entity.getLoginPwd();
        if (loginPwd != null) {
            stmt.bindString(4, loginPwd);
        }
 
        String lxr = entity.getLxr();
        if (lxr != null) {
            stmt.bindString(5, lxr);
        }
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(6, mobile);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(7, address);
        }
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(8, username);
        }
 
        String certtype = entity.getCerttype();
        if (certtype != null) {
            stmt.bindString(9, certtype);
        }
 
        String certno = entity.getCertno();
        if (certno != null) {
            stmt.bindString(10, certno);
        }
 
        String usersource = entity.getUsersource();
        if (usersource != null) {
            stmt.bindString(11, usersource);
        }
 
        String corpname = entity.getCorpname();
        if (corpname != null) {
            stmt.bindString(12, corpname);
        }
 
        String certificatesno = entity.getCertificatesno();
        if (certificatesno != null) {
            stmt.bindString(13, certificatesno);
        }
 
        String legalname = entity.getLegalname();
        if (legalname != null) {
            stmt.bindString(14, legalname);
        }
 
        String legalcerttype = entity.getLegalcerttype();
        if (legalcerttype != null) {
            stmt.bindString(15, legalcerttype);
        }
 
        String legalcertno = entity.getLegalcertno();
        if (legalcertno != null) {
            stmt.bindString(16, legalcertno);
        }
 
        String tokenSNO = entity.getTokenSNO();
        if (tokenSNO != null) {
            stmt.bindString(17, tokenSNO);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the key from the first column of this entity's block of columns. The offset lets
        // the base DAO read rows where this entity's columns do not start at 0; for example,
        // offset 5 reads accid from column 5.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public HNUserInfoBean readEntity(Cursor cursor, int offset) {
        // Builds a new entity through its all-fields constructor, so the argument order must
        // follow column order. Each SQL NULL becomes a Java null rather than a default value.
        HNUserInfoBean entity = new HNUserInfoBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // accid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // usertype
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // loginname
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // loginPwd
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // lxr
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // mobile
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // address
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // username
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // certtype
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // certno
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // usersource
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // corpname
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // certificatesno
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // legalname
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // legalcerttype
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // legalcertno
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16) // tokenSNO
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, HNUserInfoBean entity, int offset) {
        // Overwrites every field of an existing entity from the row, setting a field to null where
        // its column is NULL, so no earlier value survives the refresh.
        entity.setAccid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUsertype(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLoginname(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLoginPwd(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLxr(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMobile(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAddress(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUsername(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCerttype(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCertno(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setUsersource(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCorpname(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCertificatesno(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setLegalname(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setLegalcerttype(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setLegalcertno(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setTokenSNO(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
     }
    
    @Override
    protected final String updateKeyAfterInsert(HNUserInfoBean entity, long rowId) {
        return entity.getAccid();
    }
    
    @Override
    public String getKey(HNUserInfoBean entity) {
        if(entity != null) {
            return entity.getAccid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(HNUserInfoBean entity) {
        // An entity counts as having a key only when accid is not null.
        return entity.getAccid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
