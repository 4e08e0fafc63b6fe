package com.dorvazo.kinside.db;

import java.util.List;
import java.util.Map;

/** 
 * 返回Map类型的list，把结果集封装到Map对象里，然后把Map对象加入到list结合中
 * map对象是一个<列名，列值>的结构，即用Map来保存结果集的,比用Person对象更方便
 */
public interface KNetworkService {

	/**
	 * 增加http信息
	 * 
	 * @param auth
	 *            http长连接数据
	 * @return 成功则返回true，否则返回false
	 */
	public boolean addNetwork(Object[] auth);

	/**
	 * 删除http信息
	 * 
	 * @param auth
	 *            http长连接数据
	 * @return 成功则返回true，否则返回false
	 */
	public boolean deleteNetwork(Object[] auth);

	/**
	 * 修改http信息
	 * 
	 * @param auth
	 *            需要修改的http信息
	 * @return 成功则返回true，否则返回false
	 */
	public boolean updateNetwork(Object[] auth);

	/**
	 * 查看http信息
	 * 
	 * @param auth
	 *            查询参数
	 * @return <列名，列值> 的Map
	 */
	public Map<String, String> viewNetwork(String[] auth);

	/**
	 * 返回 <列名，列值> 的list集合，即得到http对象集合列表
	 * 
	 * @param auth
	 *            查询参数
	 * @return http信息列表
	 */
	public List<Map<String, String>> listNetworkMaps(String[] auth);

	/**
	 * 执行 count<=5 的统计查询
	 * 
	 * @param auth
	 *            查询参数
	 * @return String 查询结果的列数
	 */
	public String list(String[] auth);
	/**
	 * 执行 count>5 的统计查询
	 * 
	 * @param auth
	 *            查询参数
	 * @return String 查询结果的列数
	 */
	public String list1(String[] auth);

}
