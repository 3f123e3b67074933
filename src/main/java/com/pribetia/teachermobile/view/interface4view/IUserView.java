/*
 * Declares no methods, so implementing this interface adds no obligations to a class.
 */
package com.pribetia.teachermobile.view.interface4view;

public interface IUserView{
}
