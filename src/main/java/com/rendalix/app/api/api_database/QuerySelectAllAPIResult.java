/*
 * Holds a result whose payload is a set of named option lists, each list made of groups that pair
 * a limit with text and value entries. Nearly every field is a list of DataBean. The exceptions
 * are sel_y1 and sel_y2, which use DataBeanInteger so their entries carry an int value, and mem24,
 * which is a single String. The class adds no logic beyond BasicResult: each getter hands back the
 * stored reference and each setter replaces it, so every field stays null until its setter runs.
 * Callers read a field, walk its groups, then each group's text and value entries.
 */
package com.rendalix.app.api.api_database;

import java.util.ArrayList;

/**
 * 找尋性別和個人設定資訊
 */
public class QuerySelectAllAPIResult extends BasicResult {


    /**
     * Each of these fields is a list of DataBean rather than a single choice, so one field can
     * carry several groups, each with its own limit and entries. A field that no setter has
     * touched reads back as null, not as an empty list.
     */
    private ArrayList<DataBean> area;
    private ArrayList<DataBean> bdayy;
    private ArrayList<DataBean> bdaym;
    private ArrayList<DataBean> bdayd;
    private ArrayList<DataBean> star;
    private ArrayList<DataBean> blood;
    private ArrayList<DataBean> sex;
    private ArrayList<DataBean> he;
    private ArrayList<DataBean> wet;
    private ArrayList<DataBean> school;
    private ArrayList<DataBean> job1;

    /**
     * The getter and setter for mem24 sit above the field they reach; Java allows members in any
     * order, so moving them changes nothing.
     */
    public String getMem24() {
        return mem24;
    }

    public void setMem24(String mem24) {
        this.mem24 = mem24;
    }

    /**
     * mem24 is the one plain String in this class; unlike its neighbours it holds a single value
     * rather than a list of option groups.
     */
    private String mem24;

    private ArrayList<DataBean> money;
    private ArrayList<DataBean> mem16;
    private ArrayList<DataBean> mem1;
    private ArrayList<DataBean> mem2;
    private ArrayList<DataBean> mem6;
    private ArrayList<DataBean> mem4;
    private ArrayList<DataBean> mem28;
    private ArrayList<DataBean> mem7;
    private ArrayList<DataBean> mem8;
    private ArrayList<DataBean> mem91;
    private ArrayList<DataBean> mem10;
    private ArrayList<DataBean> mem3;
    private ArrayList<DataBean> mem18;
    private ArrayList<DataBean> mem27;
    private ArrayList<DataBean> mem25;
    private ArrayList<DataBean> mem20;
    private ArrayList<DataBean> mem22;
    private ArrayList<DataBean> mem23;
    private ArrayList<DataBean> mem30;
    private ArrayList<DataBean> mem31;
    private ArrayList<DataBean> mem21;
    private ArrayList<DataBean> mem19;
    private ArrayList<DataBean> mem29;
    private ArrayList<DataBean> mem26;
    private ArrayList<DataBean> sel_personality;



    /**
     * sel_y2 and sel_y1 are the only fields typed with DataBeanInteger, so their entries return an
     * int from getValue, while every other list yields String values. These two lists cannot be
     * assigned to or read as DataBean lists.
     */
    private ArrayList<DataBeanInteger> sel_y2;
    private ArrayList<DataBeanInteger> sel_y1;


    private ArrayList<DataBean> sel_school;
    private ArrayList<DataBean> sel_city;
    private ArrayList<DataBean> sel_star;
    private ArrayList<DataBean> sel_wet;
    private ArrayList<DataBean> sel_money;
    private ArrayList<DataBean> sel_job;
    private ArrayList<DataBean> sel_mem4;
    private ArrayList<DataBean> sel_sociability;
    private ArrayList<DataBean> sel_view;
    private ArrayList<DataBean> search_area;
    private ArrayList<DataBean> search_age1;
    private ArrayList<DataBean> search_age2;

    private ArrayList<DataBean> search_he1;
    private ArrayList<DataBean> search_he2;
    
    private ArrayList<DataBean> mem11;
    private ArrayList<DataBean> mem12;
    private ArrayList<DataBean> mem13;
    private ArrayList<DataBean> mem14;
    private ArrayList<DataBean> mem15;
    
    private ArrayList<DataBean> marry;
    private ArrayList<DataBean> datebranch;
    private ArrayList<DataBean> datebranch2;
    
    
	/**
	 * Every accessor pair from here down has one shape: the getter returns the field itself and
	 * the setter stores the passed list without copying. A caller who changes the returned list
	 * therefore changes what this result holds, and passing null clears the field.
	 */
	public ArrayList<DataBean> getArea() {
		return area;
	}

	public void setArea(ArrayList<DataBean> area) {
		this.area = area;
	}

	public ArrayList<DataBean> getBdayy() {
		return bdayy;
	}

	public void setBdayy(ArrayList<DataBean> bdayy) {
		this.bdayy = bdayy;
	}

	public ArrayList<DataBean> getBdaym() {
		return bdaym;
	}

	public void setBdaym(ArrayList<DataBean> bdaym) {
		this.bdaym = bdaym;
	}

	public ArrayList<DataBean> getBdayd() {
		return bdayd;
	}

	public void setBdayd(ArrayList<DataBean> bdayd) {
		this.bdayd = bdayd;
	}

	public ArrayList<DataBean> getStar() {
		return star;
	}

	public void setStar(ArrayList<DataBean> star) {
		this.star = star;
	}

	public ArrayList<DataBean> getBlood() {
		return blood;
	}

	public void setBlood(ArrayList<DataBean> blood) {
		this.blood = blood;
	}

	public ArrayList<DataBean> getSex() {
		return sex;
	}

	public void setSex(ArrayList<DataBean> sex) {
		this.sex = sex;
	}

	public ArrayList<DataBean> getHe() {
		return he;
	}

	public void setHe(ArrayList<DataBean> he) {
		this.he = he;
	}

	public ArrayList<DataBean> getWet() {
		return wet;
	}

	public void setWet(ArrayList<DataBean> wet) {
		this.wet = wet;
	}

	public ArrayList<DataBean> getSchool() {
		return school;
	}

	public void setSchool(ArrayList<DataBean> school) {
		this.school = school;
	}

	public ArrayList<DataBean> getJob1() {
		return job1;
	}

	public void setJob1(ArrayList<DataBean> job1) {
		this.job1 = job1;
	}

	public ArrayList<DataBean> getMoney() {
		return money;
	}

	public void setMoney(ArrayList<DataBean> money) {
		this.money = money;
	}

	public ArrayList<DataBean> getMem16() {
		return mem16;
	}

	public void setMem16(ArrayList<DataBean> mem16) {
		this.mem16 = mem16;
	}

	public ArrayList<DataBean> getMem1() {
		return mem1;
	}

	public void setMem1(ArrayList<DataBean> mem1) {
		this.mem1 = mem1;
	}

	public ArrayList<DataBean> getMem2() {
		return mem2;
	}

	public void setMem2(ArrayList<DataBean> mem2) {
		this.mem2 = mem2;
	}

	public ArrayList<DataBean> getMem6() {
		return mem6;
	}

	public void setMem6(ArrayList<DataBean> mem6) {
		this.mem6 = mem6;
	}

	public ArrayList<DataBean> getMem4() {
		return mem4;
	}

	public void setMem4(ArrayList<DataBean> mem4) {
		this.mem4 = mem4;
	}

	public ArrayList<DataBean> getMem28() {
		return mem28;
	}

	public void setMem28(ArrayList<DataBean> mem28) {
		this.mem28 = mem28;
	}

	public ArrayList<DataBean> getMem7() {
		return mem7;
	}

	public void setMem7(ArrayList<DataBean> mem7) {
		this.mem7 = mem7;
	}

	public ArrayList<DataBean> getMem8() {
		return mem8;
	}

	public void setMem8(ArrayList<DataBean> mem8) {
		this.mem8 = mem8;
	}

	public ArrayList<DataBean> getMem91() {
		return mem91;
	}

	public void setMem91(ArrayList<DataBean> mem91) {
		this.mem91 = mem91;
	}

	public ArrayList<DataBean> getMem10() {
		return mem10;
	}

	public void setMem10(ArrayList<DataBean> mem10) {
		this.mem10 = mem10;
	}

	public ArrayList<DataBean> getMem3() {
		return mem3;
	}

	public void setMem3(ArrayList<DataBean> mem3) {
		this.mem3 = mem3;
	}

	public ArrayList<DataBean> getMem18() {
		return mem18;
	}

	public void setMem18(ArrayList<DataBean> mem18) {
		this.mem18 = mem18;
	}

	public ArrayList<DataBean> getMem27() {
		return mem27;
	}

	public void setMem27(ArrayList<DataBean> mem27) {
		this.mem27 = mem27;
	}

	public ArrayList<DataBean> getMem25() {
		return mem25;
	}

	public void setMem25(ArrayList<DataBean> mem25) {
		this.mem25 = mem25;
	}

	public ArrayList<DataBean> getMem20() {
		return mem20;
	}

	public void setMem20(ArrayList<DataBean> mem20) {
		this.mem20 = mem20;
	}

	public ArrayList<DataBean> getMem22() {
		return mem22;
	}

	public void setMem22(ArrayList<DataBean> mem22) {
		this.mem22 = mem22;
	}

	public ArrayList<DataBean> getMem23() {
		return mem23;
	}

	public void setMem23(ArrayList<DataBean> mem23) {
		this.mem23 = mem23;
	}

	public ArrayList<DataBean> getMem30() {
		return mem30;
	}

	public void setMem30(ArrayList<DataBean> mem30) {
		this.mem30 = mem30;
	}

	public ArrayList<DataBean> getMem31() {
		return mem31;
	}

	public void setMem31(ArrayList<DataBean> mem31) {
		this.mem31 = mem31;
	}

	public ArrayList<DataBean> getMem21() {
		return mem21;
	}

	public void setMem21(ArrayList<DataBean> mem21) {
		this.mem21 = mem21;
	}

	public ArrayList<DataBean> getMem19() {
		return mem19;
	}

	public void setMem19(ArrayList<DataBean> mem19) {
		this.mem19 = mem19;
	}

	public ArrayList<DataBean> getMem29() {
		return mem29;
	}

	public void setMem29(ArrayList<DataBean> mem29) {
		this.mem29 = mem29;
	}

	public ArrayList<DataBean> getMem26() {
		return mem26;
	}

	public void setMem26(ArrayList<DataBean> mem26) {
		this.mem26 = mem26;
	}

	public ArrayList<DataBean> getSel_personality() {
		return sel_personality;
	}

	public void setSel_personality(ArrayList<DataBean> sel_personality) {
		this.sel_personality = sel_personality;
	}

	/**
	 * Returns the same DataBeanInteger list reference that was set earlier, or null if setSel_y2
	 * was never called.
	 */
	public ArrayList<DataBeanInteger> getSel_y2() {
		return sel_y2;
	}

	public void setSel_y2(ArrayList<DataBeanInteger> sel_y2) {
		this.sel_y2 = sel_y2;
	}

	public ArrayList<DataBeanInteger> getSel_y1() {
		return sel_y1;
	}

	public void setSel_y1(ArrayList<DataBeanInteger> sel_y1) {
		this.sel_y1 = sel_y1;
	}

	public ArrayList<DataBean> getSel_school() {
		return sel_school;
	}

	public void setSel_school(ArrayList<DataBean> sel_school) {
		this.sel_school = sel_school;
	}

	public ArrayList<DataBean> getSel_city() {
		return sel_city;
	}

	public void setSel_city(ArrayList<DataBean> sel_city) {
		this.sel_city = sel_city;
	}

	public ArrayList<DataBean> getSel_star() {
		return sel_star;
	}

	public void setSel_star(ArrayList<DataBean> sel_star) {
		this.sel_star = sel_star;
	}

	public ArrayList<DataBean> getSel_wet() {
		return sel_wet;
	}

	public void setSel_wet(ArrayList<DataBean> sel_wet) {
		this.sel_wet = sel_wet;
	}

	public ArrayList<DataBean> getSel_money() {
		return sel_money;
	}

	public void setSel_money(ArrayList<DataBean> sel_money) {
		this.sel_money = sel_money;
	}

	public ArrayList<DataBean> getSel_job() {
		return sel_job;
	}

	public void setSel_job(ArrayList<DataBean> sel_job) {
		this.sel_job = sel_job;
	}

	public ArrayList<DataBean> getSel_mem4() {
		return sel_mem4;
	}

	public void setSel_mem4(ArrayList<DataBean> sel_mem4) {
		this.sel_mem4 = sel_mem4;
	}

	public ArrayList<DataBean> getSel_sociability() {
		return sel_sociability;
	}

	public void setSel_sociability(ArrayList<DataBean> sel_sociability) {
		this.sel_sociability = sel_sociability;
	}

	public ArrayList<DataBean> getSel_view() {
		return sel_view;
	}

	public void setSel_view(ArrayList<DataBean> sel_view) {
		this.sel_view = sel_view;
	}

	/**
	 * The search_ fields come in pairs, such as search_age1 with search_age2 and search_he1 with
	 * search_he2, and each member is a separate list with its own limits. Nothing here ties the
	 * two members of a pair together or checks one against the other.
	 */
	public ArrayList<DataBean> getSearch_area() {
		return search_area;
	}

	public void setSearch_area(ArrayList<DataBean> search_area) {
		this.search_area = search_area;
	}

	public ArrayList<DataBean> getSearch_age1() {
		return search_age1;
	}

	public void setSearch_age1(ArrayList<DataBean> search_age1) {
		this.search_age1 = search_age1;
	}

	public ArrayList<DataBean> getSearch_age2() {
		return search_age2;
	}

	public void setSearch_age2(ArrayList<DataBean> search_age2) {
		this.search_age2 = search_age2;
	}

	public ArrayList<DataBean> getSearch_he1() {
		return search_he1;
	}

	public void setSearch_he1(ArrayList<DataBean> search_he1) {
		this.search_he1 = search_he1;
	}

	public ArrayList<DataBean> getSearch_he2() {
		return search_he2;
	}

	public void setSearch_he2(ArrayList<DataBean> search_he2) {
		this.search_he2 = search_he2;
	}

	public ArrayList<DataBean> getMem11() {
		return mem11;
	}

	public void setMem11(ArrayList<DataBean> mem11) {
		this.mem11 = mem11;
	}

	public ArrayList<DataBean> getMem12() {
		return mem12;
	}

	public void setMem12(ArrayList<DataBean> mem12) {
		this.mem12 = mem12;
	}

	public ArrayList<DataBean> getMem13() {
		return mem13;
	}

	public void setMem13(ArrayList<DataBean> mem13) {
		this.mem13 = mem13;
	}

	public ArrayList<DataBean> getMem14() {
		return mem14;
	}

	public void setMem14(ArrayList<DataBean> mem14) {
		this.mem14 = mem14;
	}

	public ArrayList<DataBean> getMem15() {
		return mem15;
	}

	public void setMem15(ArrayList<DataBean> mem15) {
		this.mem15 = mem15;
	}

	/**
	 * marry, datebranch and datebranch2 follow the same accessor pattern; datebranch and
	 * datebranch2 are independent lists, and setting one leaves the other unchanged.
	 */
	public ArrayList<DataBean> getMarry() {
		return marry;
	}

	public void setMarry(ArrayList<DataBean> marry) {
		this.marry = marry;
	}

	public ArrayList<DataBean> getDatebranch() {
		return datebranch;
	}

	public void setDatebranch(ArrayList<DataBean> datebranch) {
		this.datebranch = datebranch;
	}

	public ArrayList<DataBean> getDatebranch2() {
		return datebranch2;
	}

	public void setDatebranch2(ArrayList<DataBean> datebranch2) {
		this.datebranch2 = datebranch2;
	}
	
	/**
	 * Has the same shape as DataBean, an int limit and a list of entries, except that its nested
	 * ListBean keeps value as an int. The two nested ListBean classes are different types, so code
	 * naming both must qualify them as DataBeanInteger.ListBean or DataBean.ListBean.
	 */
	public static class DataBeanInteger {

		/**
		 * limit is a plain int, so it reads 0 when never set; nothing in this class compares it
		 * with the size of list.
		 */
		private int limit;
		private ArrayList<ListBean> list;

		public int getLimit() {
			return limit;
		}

		public void setLimit(int limit) {
			this.limit = limit;
		}

		public ArrayList<ListBean> getList() {
			return list;
		}

		public void setList(ArrayList<ListBean> list) {
			this.list = list;
		}

		/**
		 * One entry pairing a display text with an int value. An entry whose setValue was never
		 * called reports 0, which cannot be told apart from a real value of 0.
		 */
		public static class ListBean {

			private String text;
			private int value;

			public String getText() {
				return text;
			}

			public void setText(String text) {
				this.text = text;
			}

			public int getValue() {
				return value;
			}

			public void setValue(int value) {
				this.value = value;
			}
		}
	}
	/**
	 * The common option group used by nearly every field of the outer class: an int limit together
	 * with a list of entries, each holding a text and a String value.
	 */
	public static class DataBean {

		private int limit;
		/**
		 * list is null until setList is called and is never created empty here, so code that
		 * iterates it must allow for null.
		 */
		private ArrayList<ListBean> list;

		public int getLimit() {
			return limit;
		}

		public void setLimit(int limit) {
			this.limit = limit;
		}

		public ArrayList<ListBean> getList() {
			return list;
		}

		public void setList(ArrayList<ListBean> list) {
			this.list = list;
		}

		public static class ListBean {

			private String text;
			/**
			 * value is a String here, so a numeric option such as 5 arrives as the text "5" and
			 * has to be parsed by the caller; when unset it is null rather than a number.
			 */
			private String value;

			public String getText() {
				return text;
			}

			public void setText(String text) {
				this.text = text;
			}

			public String getValue() {
				return value;
			}

			public void setValue(String value) {
				this.value = value;
			}
		}
	}




}
