/*
 * Renders one styled text input: a BasicTextField inside a Column with a grey rounded background,
 * an optional leading icon, a hint and an optional clear button drawn in its decoration box. The
 * caller owns the text, since value is shown as given and each edit goes back through
 * onValueChange, so the field changes only when the caller passes a new value. The Done and Search
 * keyboard actions both clear focus and then pass the current value to onDone when it is set.
 * modifier applies to the outer Column, while fieldModifier applies to the field itself ahead of
 * its width, background and minimum size.
 */
package ru.garratra.base.ui.compose.input

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp

import ru.garratra.base.R
import ru.garratra.base.ui.compose.button.ButtonSimpleIcon
import ru.garratra.base.ui.compose.theme.GreyBright as greyBright
import ru.garratra.base.ui.compose.theme.GreyDark as greyDark
import ru.garratra.base.ui.compose.theme.GreyLight as greyLight
import ru.garratra.base.ui.compose.theme.InterMedium16 as interMedium16

/**
 * Only the Done and Search IME actions get a callback here, so onDone is reached only when
 * keyboardOptions lets the keyboard send one of them; other actions get no callback from this
 * field.
 */
@Composable
fun MGPTextField(
    modifier: Modifier = Modifier,
    fieldModifier: Modifier = Modifier,
    value: String = "",
    onValueChange: (String) -> Unit = {},
    hint: String = "",
    @DrawableRes leadingIconRes: Int? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    singleLine: Boolean = true,
    enabled: Boolean = true,
    // по умолчанию редактируемый
    readOnly: Boolean = false,
    // иконка-крестик
    showClearButton: Boolean = false,
    onClear: () -> Unit = {},
    // действие по Done/Search
    onDone: ((String) -> Unit)? = null,
    // для пароля/чисел
    visualTransformation: VisualTransformation = VisualTransformation.None,
) {
    // The focus manager is read during composition so that the keyboard action lambdas below can
    // drop focus from the field before onDone runs.
    val focusManager = LocalFocusManager.current

    // remember keeps one interaction source for the life of this composable, so press and focus
    // interactions are tracked across recompositions instead of starting over with each new
    // source.
    val source = remember { MutableInteractionSource() }

    Column(modifier = modifier) {
        BasicTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = fieldModifier
                .fillMaxWidth()
                .background(greyBright, RoundedCornerShape(22.dp))
                .defaultMinSize(
                    minWidth = 64.dp, //Минимально задаём размеры поля
                    minHeight = 48.dp
                ),
            enabled = enabled,
            readOnly = readOnly,
            textStyle = interMedium16.copy(color = greyDark),
            keyboardOptions = keyboardOptions,
            // Действия клавиатуры (Done/Search)
            keyboardActions = KeyboardActions(
                onDone = {
                    focusManager.clearFocus()
                    onDone?.invoke(value)
                },
                onSearch = {
                    focusManager.clearFocus()
                    onDone?.invoke(value)
                }
            ),
            singleLine = singleLine,
            visualTransformation = visualTransformation,
            interactionSource = source,
            cursorBrush = SolidColor(greyDark),
            decorationBox = { innerTextField ->
                Row(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The icon and its 10dp gap appear only when a resource id is given; with
                    // null, the text starts right after the 16dp row padding.
                    leadingIconRes?.let { res ->
                        Icon(
                            painter = painterResource(res),
                            contentDescription = null,
                            modifier = Modifier.size(20.dp),
                            tint = greyLight
                        )
                        Spacer(Modifier.width(10.dp))
                    }

                    // weight(1f) gives the text area all the width the icon and clear button
                    // leave, which keeps the clear button pinned to the end of the row.
                    Box(modifier = Modifier.weight(1f)) {
                        // The hint shares the Box with the real field and sits under it, so it
                        // shows only while value is empty and disappears as soon as the caller
                        // passes a non-empty value.
                        if (value.isEmpty()) {
                            Text(
                                text = hint,
                                color = greyLight,
                                style = interMedium16
                            )
                        }
                        // BasicTextField expects its decoration box to call innerTextField exactly
                        // once, because that call places the editable text and cursor.
                        innerTextField()
                    }

                    // The clear button only calls onClear and never changes the text itself, so
                    // emptying the field is up to the caller through value.
                    if (showClearButton) {
                        Spacer(Modifier.width(10.dp))
                        ButtonSimpleIcon(
                            iconRes = R.drawable.application___clear,
                            onClick = onClear,
                            tint = greyLight
                        )
                    }
                }
            }
        )
    }
}
