package com.dorvazo.kinside.db;

import java.util.List;
import java.util.Map;

/** 
 * 返回Map类型的list，把结果集封装到Map对象里，然后把Map对象加入到list结合中
 * map对象是一个<列名，列值>的结构，即用Map来保存结果集的,比用Person对象更方便
 */
public interface PersonService {
	
	/**
     * 增加时间
     * @param auth   需要增加的sql时间参数
     * @return  成功则返回true，否则返回false
     */
	public boolean addPersion(Object[] auth);
	
	/**
     * 删除时间
     * @param auth   sql时间参数
     * @return  成功则返回true，否则返回false
     */
	public boolean deletePerson(Object[] auth);
	
	/**
     * 修改sql时间
     * @param auth   需要修改的时间
     * @return  成功则返回true，否则返回false
     */
	public boolean updatePerson(Object[] auth);
	
	/**
     * 返回 <列名，列值> 的list集合，即得到所有sql时间集合列表
     */
	public List<Map<String, String>> listPersonMaps(String[] auth);
	
	/**
     * 查看sql，返回<列名，列值>
     * @param auth  需要查看的sql语句
     * @return  <列名，列值> 的Map
     */
	public Map<String,String> viewPerson(String[] auth);
	
	
	/**
	 * 
     * 在表中查询存有元素在50个以下的条目数量
     * @param auth  sql语句
     * @return String   该表中存有的元素在50个以下的条目数   
     */
	public String list(String[] auth);
	
	/**
	 * 
     * 在表中查询存有元素在50个以上的条目数量
     * @param auth  sql语句
     * @return String   该表中存有的元素在50个以上的条目数   
     */
	public String list1(String[] auth);

}
