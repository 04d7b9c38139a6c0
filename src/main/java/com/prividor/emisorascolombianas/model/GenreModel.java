/*
 * A genre list item that carries only the id, name and image of AbstractModel.
 */
package com.prividor.emisorascolombianas.model;

import com.prividor.emisorascolombianas.ypylibs.model.AbstractModel;

public class GenreModel extends AbstractModel {
}
