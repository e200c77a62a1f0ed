package com.obvorio.beta.common.db;

import android.database.Cursor;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.Selector;
import org.xutils.ex.DbException;

/**
 *	数据库维护基类
 */
public abstract class BaseDao <T> {
	private DbManager db;
	private Class<T> entityType;

	public BaseDao() {
		// Every DAO shares the DbManager of the single MyDbManager instance, fetched once here.
		db = MyDbManager.getInstance().getDb();
		// T is read from the subclass's generic superclass, so a concrete subclass must fix it, as
		// DataCacheDao extends BaseDao<DataCacheEntity> does. A raw or still-generic subclass
		// fails one of the casts below with ClassCastException.
		Type type = getClass().getGenericSuperclass();
		ParameterizedType p = (ParameterizedType) type;
		entityType = (Class<T>) p.getActualTypeArguments()[0];
	}

	/**
	 * 查询所有
	 * @throws DbException 
	 */
	public List<T> findAll() throws DbException {
		return db.findAll(entityType);
	}
	
	/**
	 * 条件查询，排序
	 * @param columnName
	 * @param isDesc 为true "DESC降序"   为false "ASC升序"
	 * @return
	 * @throws DbException 
	 */
	public List<T> findAllOrderBy(String columnName, boolean isDesc) throws DbException{
		Selector selector = db.selector(entityType).orderBy(columnName,isDesc); 
		return findAll(selector);
	}
	
	/**
	 * 查询指定列等于value的所有数据
	 * @param txCode 列名
	 * @return
	 * @throws DbException
	 */
	public List<T> findAllOrderByName(String txCode,String value) throws DbException{
		// Only filters on the column being equal to value; no ordering is added.
		Selector selector = db.selector(entityType).where(txCode, "=", value);
		return findAll(selector);
	}
	
	/**
	 * 根据指定列与bzCode查询所有数据
	 * @param txCode 列名
	 * @return
	 * @throws DbException
	 */
	public List<T> findInvestOrderByName(String txCode,String value,String bzCodeValue) throws DbException{
		// The second condition uses the literal column name "bzCode".
		Selector selector = db.selector(entityType).where(txCode,"=",value).where("bzCode","=",bzCodeValue);
		return findAll(selector);
	}
	
	/**
	 * 挑选查询
	 * @throws DbException 
	 */
	public List<T> findAll(Selector selector) throws DbException {
		return selector.findAll();
	}

	/**
	 * findById 实体类需进行注解
	 * @throws DbException 
	 */
	public T findById(int idValue) throws DbException {
		return db.findById(entityType, idValue);
	}

	/**
	 * update(Object entity, String... updateColumnNames)
	 * 更新指定列
	 */
	
	public boolean update(T entity, String... updateColumnNames) {
		// Write and delete methods print any DbException and report failure only through the
		// returned boolean.
		try {
			db.update(entity, updateColumnNames);
			return true;
		} catch (DbException e) {
			e.printStackTrace();
			return false;
		}
		
	}

	/**
	 * update批量操作
	 * @param entities
	 * @param updateColumnNames
	 * @return
	 */
	public boolean update(List<T> entities, String... updateColumnNames) {
		try {
			db.update(entities, updateColumnNames);
			return true;
		} catch (DbException e) {
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * save store
	 * @param entity
	 * @return
	 */
	public boolean save(T entity){
		try {
			db.save(entity);
		} catch (DbException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
	/**
	 * store or update data to table
	 * @param entity
	 * @return
	 */
	public boolean saveOrUpdate(T entity){
		try {
			db.saveOrUpdate(entity);
		} catch (DbException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * save store
	 * @param entities
	 * @return
	 */
	public boolean save(List<T> entities){
		try{
			db.save(entities);
		}catch (DbException e){
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
	/**
	 * 删除指定实体在数据库中数据
	 */
	public boolean delete(T entity){
		try{
			db.delete(entity);
		}catch (DbException e){
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
	/**
	 * 删除列表中所有数据
	 */
	public boolean deleteAll(List<T> entity){
		try{
			db.delete(entity);
		}catch (DbException e){
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
	/**
	 * 删除该类所有数据
	 */
	public boolean deleteAll(){
		try{
			// Passing the class deletes every row of the table but keeps the table itself;
			// dropTable removes it.
			db.delete(entityType);
		}catch (DbException e){
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
	/**
	 * 删除数据库表
	 * @return
	 */
	public boolean dropTable(){
		try{
			db.dropTable(entityType);
		}catch (DbException e){
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
	/**
	 * 执行sql语句
	 * @param sql
	 * @throws DbException
	 */
	public Cursor execQuery(String sql) throws DbException{
		// The caller owns the returned Cursor and must close it.
		return db.execQuery(sql);
	}
	
	public void execQuery2(String sql) throws DbException{
		 // Runs a statement with no result set, such as DELETE.
		 db.execNonQuery(sql);
		}
}
